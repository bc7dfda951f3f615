/*
 * Builds the personal-centre screen: it shows the user's profile, level, growth value, exam
 * target, sign-in state and order count, and routes taps to the related pages. initData checks the
 * login state, then asks a lazily created UserInfoPresenter for user info and menu info.
 * handleMessage caches the UserInfoResponse and MenuInfoResponse events it receives;
 * updateUserInfoView and updateLoginState redraw the views from that cache. The click handlers
 * read the same two cached responses for their page URLs. Each of them sends a logged-out user to
 * LoginActivity, and each does nothing while the needed response or URL is absent.
 */
package com.ixleria.toefl2019.home;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.my.mycourse.MyCourseListActivity;
import com.ixleria.toefl2019.home.my.setting.SettingActivity;
import com.ixleria.toefl2019.home.my.userinfo.UserExamActivity;
import com.ixleria.toefl2019.home.my.userinfo.UserInfoActivity;
import com.ixleria.toefl2019.home.my.userinfo.presenter.UserInfoPresenter;
import com.ixleria.toefl2019.model.JSShareContentModel;
import com.ixleria.toefl2019.model.MenuInfoResponse;
import com.ixleria.toefl2019.model.UserInfoResponse;
import com.ixleria.toefl2019.ucenter.login.LoginActivity;
import com.ixleria.toefl2019.ui.dialog.ShareDialog;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.PhoneUtil;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.view.roundimageview.RoundedImageView;
import com.ixleria.toefl2019.view.textview.NumFontTextView;
import com.ixleria.toefl2019.webview.WebViewActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 个人中心
 */
public class MeFragment extends ViewPagerBaseFragment implements BaseView {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_user_head)
    RoundedImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_level)
    AppCompatTextView tvLevel;
    @BindView(R.id.tv_growup_value_today)
    AppCompatTextView tvGrowupValueToday;
    @BindView(R.id.tv_today_sign_in_have_done)
    AppCompatTextView tvTodaySignInHaveDone;
    @BindView(R.id.tv_growup_value)
    AppCompatTextView tvGrowupValue;
    @BindView(R.id.tv_user_order_num)
    TextView tvUserOrderNum;
    @BindView(R.id.btn_complete_now)
    AppCompatButton btnCompleteNow;
    @BindView(R.id.iv_complete_info_close)
    ImageView ivCompleteInfoClose;
    @BindView(R.id.tv_complete_personal_info)
    AppCompatTextView tvCompletePersonalInfo;
    @BindView(R.id.rl_complete_frame)
    RelativeLayout rlCompleteFrame;
    @BindView(R.id.tv_exam_time)
    NumFontTextView tvExamTime;
    @BindView(R.id.tv_aim_score)
    NumFontTextView tvAimScore;
    @BindView(R.id.ll_user_exam_target)
    LinearLayout llUserExamTarget;
    @BindView(R.id.ll_my_order)
    LinearLayout llMyOrder;
    @BindView(R.id.ll_my_course)
    LinearLayout llMyCourse;
    @BindView(R.id.ll_today_sign_in)
    LinearLayout llTodaySignIn;
    @BindView(R.id.rl_level)
    RelativeLayout rlLevel;
    @BindView(R.id.rl_growup_value)
    RelativeLayout rlGrowupValue;
    @BindView(R.id.ll_exam_target)
    LinearLayout llExamTarget;
    @BindView(R.id.rl_user_info_frame)
    RelativeLayout rlUserInfoFrame;
    @BindView(R.id.ll_white_frame_review_fragment)
    LinearLayout llWhiteFrameReviewFragment;
    @BindView(R.id.ll_study_track)
    LinearLayout llStudyTrack;
    @BindView(R.id.ll_offline_manage)
    LinearLayout llOfflineManage;
    @BindView(R.id.ll_share_to_friend)
    LinearLayout llShareToFriend;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;

    /**
     * A final field, so the constructor must assign it; it serves as the log tag for debug output.
     */
    private final String TAG;

    /**
     * Created once, on the first initData call while logged in, and attached to this view. Later
     * calls reuse it, and onDestroy detaches it.
     */
    UserInfoPresenter presenter;
    /**
     * The last user-info result accepted by handleMessage. It is null until one arrives, and
     * openSignIn, openGrowthLevel and updateUserInfoView all guard for that.
     */
    private UserInfoResponse userInfoResponse;
    /**
     * The last menu result accepted by handleMessage. It holds the URLs used by the feedback,
     * share, study-track and order entries, and they all do nothing while it is null.
     */
    private MenuInfoResponse menuInfoResponse;

    /**
     * Every AppMethodBeat.i call in this class is paired with an o call carrying the same number,
     * including on early returns.
     */
    public MeFragment() {
        AppMethodBeat.i(53374);
        TAG = MeFragment.class.getSimpleName();
        AppMethodBeat.o(53374);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Runs on first load and again 300 ms after the share dialog closes. When logged out it only
     * switches the views to the logged-out layout; when logged in it requests both responses
     * again. The views are filled only later, when the results come back through handleMessage.
     */
    @Override
    protected void initData() {
        AppMethodBeat.i(53375);
        if(LoginUtil.isLoggedIn()){
            if(presenter == null){
                presenter = new UserInfoPresenter();
                presenter.attachView(this);
            }
            presenter.requestUserInfo();
            presenter.requestMenuInfo();
        } else {
            updateLoginState(false);
        }
        // Guarded because initData may run before the views are bound.
        if(tvUserName != null){
            NetworkUtil2.setupTextView(tvUserName);
        }
        AppMethodBeat.o(53375);
    }

    /**
     * Two routes are used here: startActivityNeedLogin for the profile and course pages, and
     * openActivity for the complete-info, exam-target and settings pages. The private open*
     * helpers do their own login check.
     */
    @OnClick({R.id.tv_user_name, R.id.iv_user_head, R.id.btn_complete_now, R.id.ll_user_exam_target,
            R.id.ll_my_order, R.id.ll_my_course, R.id.ll_offline_manage, R.id.ll_today_sign_in, R.id.tv_today_sign_in_have_done,
            R.id.iv_complete_info_close, R.id.ll_study_track, R.id.ll_share_to_friend, R.id.ll_feedback,
            R.id.ll_setting, R.id.tv_growup_value, R.id.tv_level})
    public void onViewClicked(View view) {
        AppMethodBeat.i(53376);
        switch (view.getId()) {
            case R.id.iv_user_head:
            case R.id.tv_user_name:
                getNavigator().startActivityNeedLogin(UserInfoActivity.class);
                break;

            case R.id.btn_complete_now:
            getNavigator().openActivity(UserInfoActivity.class);
            break;
            case R.id.ll_user_exam_target:
                getNavigator().openActivity(UserExamActivity.class);
                break;

            case R.id.ll_my_order:
                openMyOrder();
                break;
            case R.id.ll_my_course:
                getNavigator().startActivityNeedLogin(MyCourseListActivity.class);
                break;
            case R.id.ll_today_sign_in:
            case R.id.tv_today_sign_in_have_done:
                openSignIn();
                break;

            case R.id.tv_level:
            case R.id.tv_growup_value:
                openGrowthLevel();
                break;
            // Any non-zero value gives the completed-profile margins, so 1 closes the gap left by
            // the hidden frame.
            case R.id.iv_complete_info_close:
                rlCompleteFrame.setVisibility(View.GONE);
                updateFrameMargins(1);
                break;
            case R.id.ll_study_track:
                openStudyTrack();
                break;
            case R.id.ll_share_to_friend:
               shareToFriend();
                break;
            case R.id.ll_feedback:
                openFeedback();
                break;
            case R.id.ll_setting:
                getNavigator().openActivity(SettingActivity.class);
                break;
            default:
                break;
        }
        AppMethodBeat.o(53376);
    }

    /**
     * Opens the help-and-feedback URL from the menu response in a WebViewActivity. Unlike the
     * growth, sign-in and study-track entries, it makes no network check first.
     */
    private void openFeedback() {
        AppMethodBeat.i(53377);
        if(LoginUtil.isLoggedIn()){
            if(menuInfoResponse!=null&&menuInfoResponse.getObj()!=null&&com.blankj.utilcode.util.ObjectUtils.isNotEmpty(menuInfoResponse.getObj().getHelpAndBackMenu())){
                WebViewActivity.start(menuInfoResponse.getObj().getHelpAndBackMenu(),getString(R.string.yijianfeikui),false,true,false);
            }
        } else {
            getNavigator().openActivity(LoginActivity.class);
        }
        AppMethodBeat.o(53377);
    }

    /**
     * Builds a JSShareContentModel from the menu's title, url and info and shows the share dialog.
     * Nothing happens if the menu response or its obj is null; a null sharing block is only
     * logged.
     */
    private void shareToFriend() {
        AppMethodBeat.i(53378);
        if(LoginUtil.isLoggedIn()){
            if(menuInfoResponse!=null){
                if(menuInfoResponse.getObj()!=null){
                    MenuInfoResponse.ObjBean.SharingInfoBean sharingInfoBean = menuInfoResponse.getObj().getSharingInfo();
                    if(sharingInfoBean!=null){
                        JSShareContentModel jsShareContentModel = new JSShareContentModel();
                        jsShareContentModel.setShareTitle(sharingInfoBean.getTitle());
                        jsShareContentModel.setShareUrl(sharingInfoBean.getUrl());
                        jsShareContentModel.setShareContent(sharingInfoBean.getInfo());

                        ShareDialog.showShareDialog(getActivity(), jsShareContentModel, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                AppMethodBeat.i(53366);
                                // Reload after the dialog has closed
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppMethodBeat.i(52582);
                                        initData();
                                        AppMethodBeat.o(52582);
                                    }
                                }, 300L);
                                AppMethodBeat.o(53366);
                            }
                        });
                    } else {
                        LogUtils.d(TAG, "sharingInfoBean isNull");
                    }
                }
            }

        } else {
            getNavigator().openActivity(LoginActivity.class);
        }
        AppMethodBeat.o(53378);
    }


    /**
     * Opens the growth-level page using the URL from the cached user info. When there is no
     * network it shows a net_error toast and returns early, closing the method beat first.
     */
    private void openGrowthLevel() {
        AppMethodBeat.i(53379);
        if(LoginUtil.isLoggedIn()){
            if(userInfoResponse!=null&&userInfoResponse.getObj()!=null&&com.blankj.utilcode.util.ObjectUtils.isNotEmpty(userInfoResponse.getObj().getGrowGradeUrl())){
                if(!NetworkUtil.isNetworkAvailable(getActivity())){
                    BaseApplication.toast(R.string.net_error);
                    AppMethodBeat.o(53379);
                    return;
                }
                WebViewActivity.start(userInfoResponse.getObj().getGrowGradeUrl(),getString(R.string.chengzhangdengji),false,true,false);
            }
        } else {
            getNavigator().openActivity(LoginActivity.class);
        }
        AppMethodBeat.o(53379);
    }

    /**
     * Works the same way as openGrowthLevel, but uses the sign-in URL and its own title; both
     * sign-in views route here.
     */
    private void openSignIn() {
        AppMethodBeat.i(53380);
        if(LoginUtil.isLoggedIn()){
            if(userInfoResponse!=null&&userInfoResponse.getObj()!=null&&com.blankj.utilcode.util.ObjectUtils.isNotEmpty(userInfoResponse.getObj().getSignInUrl())){
                if(!NetworkUtil.isNetworkAvailable(getActivity())){
                    BaseApplication.toast(R.string.net_error);
                    AppMethodBeat.o(53380);
                    return;
                }
                WebViewActivity.start(userInfoResponse.getObj().getSignInUrl(),getString(R.string.signCenter),false,true,false);
            }
        } else {
            getNavigator().openActivity(LoginActivity.class);
        }
        AppMethodBeat.o(53380);
    }

    /**
     * Passes the study URL to WebViewActivity through bundle keys rather than
     * WebViewActivity.start. The page opens with the toolbar hidden and the loading view shown,
     * and goes through the login-gated navigator.
     */
    private void openStudyTrack() {
        AppMethodBeat.i(53381);
        if(LoginUtil.isLoggedIn()){
            if(menuInfoResponse!=null&&menuInfoResponse.getObj()!=null&&com.blankj.utilcode.util.ObjectUtils.isNotEmpty(menuInfoResponse.getObj().getStudyMenu())){
                if(!NetworkUtil.isNetworkAvailable(getActivity())){
                    BaseApplication.toast(R.string.net_error);
                    AppMethodBeat.o(53381);
                    return;
                }
                String url = menuInfoResponse.getObj().getStudyMenu();

                Bundle bundle = new Bundle();
                bundle.putString("intent_key_url", url);
                bundle.putString("intent_key_title", getString(R.string.xuexiguiji));
                bundle.putBoolean("intent_key_is_show_toolbar", false);
                bundle.putBoolean("intent_key_is_show_loading", true);
                getNavigator().startActivityNeedLogin(WebViewActivity.class, bundle);

            }
        } else {
            getNavigator().openActivity(LoginActivity.class);
        }
        AppMethodBeat.o(53381);
    }

    /**
     * Opens the order page with the toolbar and the page's own title shown, and sets the my-order
     * flag for WebViewActivity.
     */
    private void openMyOrder() {
        AppMethodBeat.i(53382);
        if(LoginUtil.isLoggedIn()){
            // The order page opens only when orderInfo exists and its URL passes ObjectUtils.isNotEmpty. No network
            // check is made here.
            if(menuInfoResponse!=null&&menuInfoResponse.getObj()!=null&&menuInfoResponse.getObj().getOrderInfo()!=null){
                String myOrderUrl = menuInfoResponse.getObj().getOrderInfo().getUrl();
                if(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(myOrderUrl)){
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_key_url", myOrderUrl);
                    bundle.putString("intent_key_title", getString(R.string.my_order));
                    bundle.putBoolean("intent_key_is_show_toolbar", true);
                    bundle.putBoolean("intent_key_is_show_h5_title", true);
                    bundle.putBoolean("intent_key_is_my_order", true);
                    getNavigator().startActivityNeedLogin(WebViewActivity.class, bundle);
                }
            }
        } else {
            getNavigator().openActivity(LoginActivity.class);
        }
        AppMethodBeat.o(53382);
    }

    /**
     * Handles two event codes. Code 8009 must carry a MenuInfoResponse and code 8001 a
     * UserInfoResponse; other codes and mismatched data are ignored. Any exception thrown while
     * handling an event is caught and logged, so a partly filled response only leaves the views as
     * they were.
     */
    @Override
    public void handleMessage(EventMessage eventMessage) {
        AppMethodBeat.i(53383);
        try {
            if (eventMessage.what == 8009) {
                // The tvUserOrderNum check skips the update while views are unbound. In that case
                // the response is not cached either.
                if (eventMessage.data != null && eventMessage.data instanceof MenuInfoResponse && tvUserOrderNum != null) {
                    menuInfoResponse = (MenuInfoResponse) eventMessage.data;
                    if (menuInfoResponse != null) {
                        // Reads the order count through getObj and getOrderInfo with no null
                        // checks. For example, a count of 5 shows the badge "5", while 0 or less
                        // hides it with INVISIBLE, so the layout keeps its space.
                        int remmber = menuInfoResponse.getObj().getOrderInfo().getCount();
                        if (remmber > 0) {
                            tvUserOrderNum.setVisibility(View.VISIBLE);
                            tvUserOrderNum.setText("" + remmber);
                        } else {
                            tvUserOrderNum.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (eventMessage.what == 8001) {
                if (eventMessage.data != null && eventMessage.data instanceof UserInfoResponse && tvUserOrderNum != null) {
                    userInfoResponse = (UserInfoResponse) eventMessage.data;
                    updateUserInfoView();
                }
            }

        } catch (Exception e) {
            LogUtils.e("MeFragment", "handleMessage异常e=" + e.getMessage());
            e.printStackTrace();
        }
        AppMethodBeat.o(53383);
    }

    /**
     * Returns without change when the cached response, its obj or the bound views are missing.
     * Otherwise it switches the views to the logged-in layout before filling them in.
     */
    private void updateUserInfoView() {
        AppMethodBeat.i(53384);
        if (userInfoResponse == null || userInfoResponse.getObj() == null || tvExamTime == null) {
            AppMethodBeat.o(53384);
            return;
        }
        updateLoginState(true);
        UserInfoResponse.ObjBean objBean = userInfoResponse.getObj();
        // The name falls back in order: the user name, then the formatted binding mobile, then
        // "...".
        if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(objBean.getUser_name())) {
            tvUserName.setText(objBean.getUser_name());
        } else {
            if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(objBean.getBinding_mobile())) {
                tvUserName.setText(PhoneUtil.formatMobile(objBean.getBinding_mobile()));
            } else {
                tvUserName.setText("...");
            }
        }
        String headImage = objBean.getHeadImage();
        Glide.with(getActivity()).load(headImage).error(R.mipmap.home_me_default_head).centerCrop().into(ivUserHead);
        // An empty exam time or target score shows the weizhi string in bold; a real value uses
        // the default typeface.
        if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(objBean.getEaxmTime())) {
            tvExamTime.setText(objBean.getEaxmTime());
            tvExamTime.setTypeface(Typeface.DEFAULT);
        } else {
            tvExamTime.setText(getString(R.string.weizhi));
            tvExamTime.setTypeface(Typeface.DEFAULT_BOLD);

        }
        if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(objBean.getTargetScore())) {
            tvAimScore.setText(objBean.getTargetScore());
            tvAimScore.setTypeface(Typeface.DEFAULT);
        } else {
            tvAimScore.setText(getString(R.string.weizhi));
            tvAimScore.setTypeface(Typeface.DEFAULT_BOLD);
        }

        tvGrowupValue.setText("成长值 " + objBean.getGrowthValue());

        String userLevel = objBean.getUserLevel();
        // For example, "lv3" becomes "LV.3" because substring(2) drops the two-letter prefix.
        // Values without that prefix are shown as they are. A null level would throw here.
        if (userLevel.startsWith("lv")) {
            tvLevel.setText("LV." + userLevel.substring(2, userLevel.length()));
        } else {
            tvLevel.setText(userLevel);
        }

        // A completion degree of 0 shows the complete-info frame and applies the tighter margins;
        // any other value hides the frame and applies the wider ones.
        rlCompleteFrame.setVisibility(objBean.getIsUserDataCompletionDegree()==0?View.VISIBLE:View.GONE);
        updateFrameMargins(objBean.getIsUserDataCompletionDegree());
        LogUtils.d(TAG, "userInfoResponse.getIsSignIn()=" + objBean.getIsSignIn() + " userInfoResponse" + objBean.getSignInGrowthValue());
        // An isSignIn of 0 shows the sign-in entry with its growth reward, for example "+5"
        // followed by the chengzhangzhi string. Any other value shows the already-done label
        // instead. The two views swap with INVISIBLE, so neither one shifts the layout.
        if (objBean.getIsSignIn() == 0) {
            tvTodaySignInHaveDone.setVisibility(View.INVISIBLE);
            llTodaySignIn.setVisibility(View.VISIBLE);
            tvGrowupValueToday.setText("+" + objBean.getSignInGrowthValue() + getString(R.string.chengzhangzhi));
        } else {
            tvTodaySignInHaveDone.setVisibility(View.VISIBLE);
            llTodaySignIn.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(53384);
    }

    /**
     * Moves the user-info frame and the white frame below it to make room for the complete-info
     * frame. A value of 0 uses y11 and y20; any other value uses y35 and y32. The layout params
     * are cast to RelativeLayout.LayoutParams, so both views must sit inside a RelativeLayout.
     */
    private void updateFrameMargins(int isUserDataCompletionDegree) {
        AppMethodBeat.i(53385);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rlUserInfoFrame.getLayoutParams();
        RelativeLayout.LayoutParams paramsNodels = (RelativeLayout.LayoutParams)llWhiteFrameReviewFragment.getLayoutParams();

        if(isUserDataCompletionDegree == 0){
            //显示完善信息框
            params.topMargin = (int)getResources().getDimension(R.dimen.y11);
            paramsNodels.topMargin = (int)getResources().getDimension(R.dimen.y20);
        } else {
            //隐藏完善信息框
            params.topMargin = (int)getResources().getDimension(R.dimen.y35);
            paramsNodels.topMargin = (int)getResources().getDimension(R.dimen.y32);
        }
        // The params are set again so the changed margins trigger a new layout.
        rlUserInfoFrame.setLayoutParams(params);
        llWhiteFrameReviewFragment.setLayoutParams(paramsNodels);
        AppMethodBeat.o(53385);
    }

    /**
     * Does nothing while tvUserName is unbound. The logged-in branch only reveals the level,
     * growth and exam views; updateUserInfoView fills them in afterwards.
     */
    public void updateLoginState(boolean isLogin) {
        AppMethodBeat.i(53386);
        if(tvUserName!=null){
            if (isLogin) {
                tvLevel.setVisibility(View.VISIBLE);
                tvGrowupValue.setVisibility(View.VISIBLE);
                rlGrowupValue.setVisibility(View.VISIBLE);
                rlLevel.setVisibility(View.VISIBLE);
                llExamTarget.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvUserName.getLayoutParams();
                // Logged in, the name gives up vertical centring to make room for the level and
                // growth rows. Logged out, it is centred again with the login prompt and the
                // default head image.
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
                tvUserName.setLayoutParams(params);
            } else {
                tvLevel.setVisibility(View.GONE);
                tvGrowupValue.setVisibility(View.GONE);
                rlLevel.setVisibility(View.GONE);
                rlGrowupValue.setVisibility(View.GONE);
                llExamTarget.setVisibility(View.INVISIBLE);
                tvUserOrderNum.setVisibility(View.INVISIBLE);
                llTodaySignIn.setVisibility(View.INVISIBLE);
                tvTodaySignInHaveDone.setVisibility(View.INVISIBLE);
                rlCompleteFrame.setVisibility(View.GONE);
                tvUserName.setText(this.getString(R.string.dengruhuozuce));
                ivUserHead.setImageResource(R.mipmap.home_me_default_head);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvUserName.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                tvUserName.setLayoutParams(params);
                // Applies the no-frame margins, since the complete-info frame is hidden while
                // logged out.
                updateFrameMargins(1);
            }
        }
        AppMethodBeat.o(53386);
    }


    @Override
    public void onDestroy() {
        AppMethodBeat.i(53387);
        super.onDestroy();
        // The presenter is null if initData never ran while logged in.
        if (presenter != null) {
            presenter.detachView();
        }
        AppMethodBeat.o(53387);
    }

}
