/*
 * Renders one pager page showing the nearest live lesson: its product name, up to three teachers,
 * a state badge, a date range and a link to the live calendar. onCreateView inflates the layout,
 * looks up the views and calls onDataLoadSuccess(null), which binds nothing; the views are filled
 * only when an ObjBean is passed in later. A click either opens the calendar screen or acts on the
 * lesson's state, computed fresh from its start and end times: it shows a toast, or it lazily
 * creates a presenter and asks it for live parameters. playWithGK, an ILiveView callback, starts
 * playback from the hosting Activity. onDestroy detaches the presenter and drops the view and
 * engine references.
 */
package com.ixleria.toefl2019.home.my.mycourse.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.BaseActivity;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.live.ILiveView;
import com.ixleria.toefl2019.live_calendar.LiveCalendarActivity;
import com.ixleria.toefl2019.live_calendar.presenter.LiveCalendarPresenter;
import com.ixleria.toefl2019.model.LiveParam;
import com.ixleria.toefl2019.model.ToeflLiveCalendarResponse;
import com.ixleria.toefl2019.model.db.StudyRecord_Live;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.LiveStateUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.view.pager.PagerEngine;
import com.ixleria.toefl2019.view.pager.PagerRender;

import java.util.ArrayList;
import java.util.List;

import net.ixleria.lib.net.IxleriaException;

public class RecentLiveRender implements View.OnClickListener, ILiveView, PagerRender {
    private View rootView;
    private PagerEngine pagerEngine;
    /**
     * The last lesson bound. It is set only when onDataLoadSuccess receives an ObjBean, and it is
     * read by click handling, buildStudyRecord and playWithGK.
     */
    ToeflLiveCalendarResponse.ObjBean liveBean;
    /**
     * Stays null until the first live or replay click, then is reused for later clicks; onDestroy
     * detaches it and clears it.
     */
    LiveCalendarPresenter presenter;
    private RelativeLayout jumpToCalendarLayout;
    private TextView viewCalendarTv;
    private View liveView;
    private TextView productNameTv, stateTv, timeTv;
    private RelativeLayout emptyLayout, contentLayout;
    private LinearLayout teacherOneLayout;
    private LinearLayout teacherTwoLayout;
    private TextView teacherOneNameTv, teacherTwoNameTv;
    private ImageView teacherOneImg, teacherTwoImg;
    private List<ToeflLiveCalendarResponse.ObjBean.TeacherInfo> teacherInfos = new ArrayList<>();
    private LinearLayout teacherMoreLayout;
    private TextView teacherMoreNameTv;
    private ImageView teacherMoreImg;

    @Override
    public void onCreate(PagerEngine pagerEngine) {
        this.pagerEngine = pagerEngine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Object data) {
        // Inflated with attachToRoot false. The view is returned to the caller, which is
        // responsible for adding it to the parent.
        rootView = inflater.inflate(R.layout.item_pager_recently_live_item, parent, false);
        // Must run before any binding, because onDataLoadSuccess and bindTeachers use the views it
        // looks up without null checks.
        initViews();
        // With null the type check fails, so this changes nothing. The views keep their layout
        // defaults until real data arrives.
        onDataLoadSuccess(null);
        return rootView;
    }

    @Override
    public void onDataLoading() {

    }

    @Override
    public void onDataLoadSuccess(Object data) {
        // Null or any other data type is ignored, so whatever was bound before stays on screen.
        if (data != null && data instanceof    ToeflLiveCalendarResponse.ObjBean) {
            liveBean=(ToeflLiveCalendarResponse.ObjBean) data;
            // A non-positive id stands for "no lesson": the empty placeholder is shown instead of
            // the content.
            if (liveBean.getId() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                productNameTv.setText(liveBean.getName());
                bindTeachers(liveBean.getTeacherInfos());
                // A positive count is prefixed to the calendar label, so a count of 3 yields the
                // "3 lessons now" wording. Zero or a negative count falls back to the plain label.
                if (liveBean.getTodayLiveCount()>0){
                    viewCalendarTv.setText("当前"+liveBean.getTodayLiveCount()+"节课，查看直播日历");
                }else {
                    viewCalendarTv.setText("查看直播日历");
                }
                // The state is derived from the start and end times, a fixed 0L and replay
                // support. Codes 1 to 5 are handled below; any other code leaves the badge text
                // and background as they were.
                int state = LiveStateUtils.getLiveState(liveBean.getStartTime(), liveBean.getEndTime(), 0L,liveBean.isSupportReplay());
                // Gray is applied before branching, and only state 2 overrides it with white.
                // Without this reset, a page rebound from live to another state would keep white
                // text.
                stateTv.setTextColor(rootView.getContext().getResources().getColor(R.color.gray_848BA2));

                if (state == 1) {
                    stateTv.setText("未开始");
                        stateTv.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.bg_live_not_start3));

                } else if (state == 2) {
                    stateTv.setText("直播中");
                    stateTv.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.bg_live_replay));
                    stateTv.setTextColor(rootView.getContext().getResources().getColor(R.color.white));

                } else if (state == 3) {
                    stateTv.setText("看回放");
                        stateTv.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.bg_live_not_start3));
                } else if (state == 4) {
                    stateTv.setText("已结束");
                        stateTv.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.bg_live_not_start3));

                } else if (state == 5){
                    stateTv.setText("回放生成中");
                    stateTv.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.bg_live_not_start3));
                }
                timeTv.setText(DateUtils.formatMonthDayRange(liveBean.getStartTime(), liveBean.getEndTime()));

            }
        }
    }

    @Override
    public void onDataLoadError(IxleriaException exception) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        pagerEngine = null;
        rootView = null;
        // A presenter exists only after a live or replay click, hence the null check before
        // detaching.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jumpToCalendarRl:
                Intent intent = new Intent(v.getContext(), LiveCalendarActivity.class);
                v.getContext().startActivity(intent);
                break;
            case R.id.recentLiveContentRl:
                // The state is recomputed at click time rather than taken from binding, so a
                // lesson that began after binding is treated as live.
                int state = LiveStateUtils.getLiveState(liveBean.getStartTime(), liveBean.getEndTime(), 0L,liveBean.isSupportReplay());
                handleLiveClick(liveBean, state, liveBean.getLiveGroupId(), liveBean.getOrderNo(), liveBean.getProductId());
                break;

        }
    }

    @Override
    public void handleMessage(EventMessage message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toast(String msg) {
        BaseApplication.toast(msg);
    }

    @Override
    public void playWithGK(LiveParam liveParam, int classId, int liveId, int userLiveId) {
        // Only provider type 3 is played here. Any other type shows a toast and stops before an
        // Activity is looked up.
        if (liveParam.getObj().getProviderType() != 3) {
            toast(rootView.getContext().getString(R.string.live_not_gk));
            return;
        }
        // The view's context may be a wrapper, so getActivity unwraps it to reach the hosting
        // Activity.
        Activity activity = getActivity(rootView.getContext());
        if (activity != null) {
            // Growth tracking happens only in a BaseActivity with a bound lesson. Playback below
            // goes ahead either way.
            if (activity instanceof BaseActivity){
                if (liveBean!=null){
                    ((BaseActivity) activity).updateGrowthValue("tk", "", "", liveBean.getProductId()+"", "", "", "", "",liveId+"");
                }
            }
            LiveStateUtils.playLive(activity, buildStudyRecord(), liveParam, liveId, classId, userLiveId, false);
        } else {
            LogUtils.e("playWithGK", "获取上下文失败");
            BaseApplication.toast("获取上下文失败");
        }
    }

    /*
 获取activity
  */
    @Nullable
    public static Activity getActivity(Context context) {
        // Recursively follows getBaseContext through the ContextWrapper chain until it reaches an
        // Activity. It returns null when the chain ends in a context that is neither.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private StudyRecord_Live buildStudyRecord() {
        StudyRecord_Live live = new StudyRecord_Live();
        // Fields are filled only when a lesson is bound. Otherwise the error is logged and an
        // empty record is still returned, so playback is not blocked.
        if (liveBean != null) {
            live.setUserId(PrefsUtils.getUserId());
            live.productName = liveBean.getName();
            live.startTime = liveBean.getStartTime();
            live.productId = liveBean.getProductId();
            live.liveGroupId = (liveBean.getLiveGroupId());
            live.endTime = liveBean.getEndTime();
        } else {
            LogUtils.e("RecentLiveRender", "ToeflLiveCalendarResponse.ObjBean is null");
        }

        return live;
    }
    /**
     * Dispatches on the state code. 1 shows a "not started" toast. 2 and 3 request live
     * parameters, differing only in the fixed code passed (1011 versus 1012). 5 shows the
     * replay-in-progress time. Every other code, including 4, shows the "ended" toast.
     */
    private void handleLiveClick(ToeflLiveCalendarResponse.ObjBean liveBean, int liveState, int liveGroupId, String orderNo, long productId) {


        if (liveState == 1) {
            //直播未开始
            toast(rootView.getContext().getString(R.string.live_toast_not_start));
        } else if (liveState == 2) {
            //直播中
            if (presenter == null) {
                // Attaching this render as the view lets the presenter's results come back to the
                // ILiveView methods here. The branch for state 3 repeats this lazy setup.
                presenter = new LiveCalendarPresenter();
                presenter.attachView(this);
            }
            presenter.requestLiveParam(liveBean.getConsumerType(),
                    liveBean.getId(), liveGroupId, 1011, 0, orderNo, productId, liveBean.getProductLine(), liveBean.getSeasonId());

        } else if (liveState == 3) {
            //回放
            if (presenter == null) {
                presenter = new LiveCalendarPresenter();
                presenter.attachView(this);
            }
            presenter.requestLiveParam(liveBean.getConsumerType(),
                    liveBean.getId(), liveGroupId, 1012, 0, orderNo, productId, liveBean.getProductLine(), liveBean.getSeasonId());

        } else if (liveState == 5) {
            if (liveBean != null) {
                // The replay-making time, computed from the end time and 0L, is substituted into
                // the string resource's format placeholder.
                toast(String.format(rootView.getContext().getString(R.string.live_toast_makeing), LiveStateUtils.getReplayMakingTime(liveBean.getEndTime(), 0L)));
            }


        } else {
            // Reached for state 4 and for any code outside 1, 2, 3 and 5.
            toast(rootView.getContext().getString(R.string.live_toast_end));
        }

    }

    /**
     * Only the calendar row and the content row get this as their click listener; onClick tells
     * them apart by id.
     */
    private void initViews() {
        jumpToCalendarLayout = (RelativeLayout) rootView.findViewById(R.id.jumpToCalendarRl);
        jumpToCalendarLayout.setOnClickListener(this);
        liveView = rootView.findViewById(R.id.liveView);
        productNameTv = (TextView) rootView.findViewById(R.id.recentLiveProductNameTv);
        stateTv = (TextView) rootView.findViewById(R.id.recentLiveStateTv);
        timeTv = (TextView) rootView.findViewById(R.id.recentLiveTimeTv);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.recentLiveContentRl);
        contentLayout.setOnClickListener(this);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.recentLiveEmptyRl);
        viewCalendarTv = (TextView) rootView.findViewById(R.id.viewLiveCalendarTv);
        teacherMoreLayout = (LinearLayout) rootView.findViewById(R.id.teacherMoreLL);
        teacherOneLayout = (LinearLayout) rootView.findViewById(R.id.teacherOneLL);
        teacherTwoLayout = (LinearLayout) rootView.findViewById(R.id.teacherTwoLL);
        teacherOneNameTv = (TextView) rootView.findViewById(R.id.teacherOneNameTv);
        teacherTwoNameTv = (TextView) rootView.findViewById(R.id.teacherTwoNameTv);
        teacherMoreNameTv = (TextView) rootView.findViewById(R.id.teacherMoreNameTv);
        teacherOneImg = (ImageView) rootView.findViewById(R.id.teacherOneImg);
        teacherTwoImg = (ImageView) rootView.findViewById(R.id.teacherTwoImg);
        teacherMoreImg = (ImageView) rootView.findViewById(R.id.teacherMoreImg);
    }
    /**
     * Fills up to three teacher slots in list order. Null or empty hides all three; one or two
     * items show that many slots; three or more fill all slots from indexes 0 to 2, so five
     * teachers show only the first three. Every branch sets all three visibilities, so rebinding
     * with fewer teachers hides any slot left over from before. Glide center-crops each head image
     * and shows the default icon on failure.
     */
    private void bindTeachers(List<ToeflLiveCalendarResponse.ObjBean.TeacherInfo> teacherInfos){
        if (teacherInfos==null||teacherInfos.size()==0){
            teacherTwoLayout.setVisibility(View.GONE);
            teacherOneLayout.setVisibility(View.GONE);
            teacherMoreLayout.setVisibility(View.GONE);
        }else  if (teacherInfos.size()==1){
            teacherOneLayout.setVisibility(View.VISIBLE);
            teacherTwoLayout.setVisibility(View.GONE);
            teacherMoreLayout.setVisibility(View.GONE);
            Glide.with(rootView.getContext()).load(teacherInfos.get(0).getTeacherHeadImg()).error(R.drawable.icon_default_teacher).centerCrop().into(teacherOneImg);
            teacherOneNameTv.setText(teacherInfos.get(0).getTeacherName());
        }else if (teacherInfos.size()==2){
            teacherTwoLayout.setVisibility(View.VISIBLE);
            teacherOneLayout.setVisibility(View.VISIBLE);
            teacherMoreLayout.setVisibility(View.GONE);

            Glide.with(rootView.getContext()).load(teacherInfos.get(0).getTeacherHeadImg()).error(R.drawable.icon_default_teacher).centerCrop().into(teacherOneImg);
            Glide.with(rootView.getContext()).load(teacherInfos.get(1).getTeacherHeadImg()).error(R.drawable.icon_default_teacher).centerCrop().into(teacherTwoImg);
            teacherOneNameTv.setText(teacherInfos.get(0).getTeacherName());
            teacherTwoNameTv.setText(teacherInfos.get(1).getTeacherName());
        }else if (teacherInfos.size()>2){
            teacherTwoLayout.setVisibility(View.VISIBLE);
            teacherOneLayout.setVisibility(View.VISIBLE);
            teacherMoreLayout.setVisibility(View.VISIBLE);
            Glide.with(rootView.getContext()).load(teacherInfos.get(0).getTeacherHeadImg()).error(R.drawable.icon_default_teacher).centerCrop().into(teacherOneImg);
            Glide.with(rootView.getContext()).load(teacherInfos.get(1).getTeacherHeadImg()).error(R.drawable.icon_default_teacher).centerCrop().into(teacherTwoImg);
            teacherOneNameTv.setText(teacherInfos.get(0).getTeacherName());
            teacherTwoNameTv.setText(teacherInfos.get(1).getTeacherName());
            Glide.with(rootView.getContext()).load(teacherInfos.get(2).getTeacherHeadImg()).error(R.drawable.icon_default_teacher).centerCrop().into(teacherMoreImg);
            teacherMoreNameTv.setText(teacherInfos.get(2).getTeacherName());

        }
    }
}
