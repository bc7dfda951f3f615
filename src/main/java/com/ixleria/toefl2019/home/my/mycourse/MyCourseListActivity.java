/*
 * Lists the user's courses above a pager of recent live lessons. onCreate wires the list and the
 * pager, then starts two independent requests that both use the stored session id. loadCourses
 * refills the course list and toggles the empty text, and loadRecentLives builds the live-lesson
 * pager or hides it. A tap on a course that has a mobile URL opens that page in WebViewActivity.
 */
package com.ixleria.toefl2019.home.my.mycourse;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.base.BaseActivity;
import com.ixleria.toefl2019.base.BaseRecyclerAdapter;
import com.ixleria.toefl2019.home.my.mycourse.schedule.PagerNodeCountAdapter;
import com.ixleria.toefl2019.listener.OnItemClickListener;
import com.ixleria.toefl2019.model.ToeflCourseListResponse;
import com.ixleria.toefl2019.model.ToeflLiveCalendarResponse;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.view.pager.PagerEngine;
import com.ixleria.toefl2019.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * 我的课程：最近的直播课（RecentLiveRender 分页），用户已购课程列表，点击打开课程页面
 */
public class MyCourseListActivity extends BaseActivity {
    /**
     * Filled only by loadCourses; the adapter is built over this list, so a change shows once
     * notifyDataSetChanged is called.
     */
    private final List<ToeflCourseListResponse.ObjBean> courses = new ArrayList<>();
    private CourseAdapter adapter;
    private TextView tvEmpty;
    private ViewPager livePager;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_course_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle(getString(R.string.my_course_title));
        tvEmpty = findViewById(R.id.tv_my_course_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_my_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseAdapter(this, courses);
        recyclerView.setAdapter(adapter);
        livePager = findViewById(R.id.vp_recent_live);
        // The two requests are independent. Their results may arrive in either order, and each one
        // updates only its own views.
        loadCourses();
        loadRecentLives();
    }

    /** The user's recent live lessons, one RecentLiveRender page each; the pager stays hidden when there are none. */
    private void loadRecentLives() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sid", PrefsUtils.getSid());
        // The request map is built by the shared NetworkManager from the sid, the same way as in
        // loadCourses.
        NetworkManager manager = NetworkManager.getInstance(BaseApplication.getBaseApplication());
        manager.requestByRxJava(ToeflApi.getToeflService().getRecentLiveCalendar(manager.getRequestMap(param)), new BaseRequestCallback<ToeflLiveCalendarResponse>() {
            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestError(IxleriaException exception) {
                // A failed live-lesson request goes only to the app-wide handler; the pager keeps
                // whatever visibility it had.
                BaseApplication.dealWithException(exception);
            }

            @Override
            public void requestSuccess(ToeflLiveCalendarResponse response) {
                List<ToeflLiveCalendarResponse.ObjBean> lives = new ArrayList<>();
                // A null obj leaves the list empty, which hides the pager. The lessons are the
                // map's values, in its iteration order.
                if (response.getObj() != null) {
                    lives.addAll(response.getObj().values());
                }
                livePager.setVisibility(lives.isEmpty() ? View.GONE : View.VISIBLE);
                // An adapter is set even when the pager is hidden, and it replaces any earlier one
                // with the new page count.
                livePager.setAdapter(new PagerNodeCountAdapter(getLayoutInflater(), new PagerEngine(lives), lives.size()));
            }
        });
    }

    private void loadCourses() {
        // The loading indicator is closed both in onRequestComplete and in onRequestError.
        showLoading();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sid", PrefsUtils.getSid());
        NetworkManager manager = NetworkManager.getInstance(BaseApplication.getBaseApplication());
        manager.requestByRxJava(ToeflApi.getToeflService().getUserCourses(manager.getRequestMap(param)), new BaseRequestCallback<ToeflCourseListResponse>() {
            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestComplete() {
                hideLoading();
            }

            @Override
            public void onRequestError(IxleriaException exception) {
                hideLoading();
                BaseApplication.dealWithException(exception);
                // After an error the previous courses stay on screen; the empty text appears only
                // when there were none.
                tvEmpty.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void requestSuccess(ToeflCourseListResponse response) {
                // The list is replaced, not appended to, so a repeated load shows only the latest
                // server list; a null obj leaves it empty and shows the empty text.
                courses.clear();
                if (response.getObj() != null) {
                    courses.addAll(response.getObj());
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A non-static inner class, so binding can use the activity's getString.
     */
    class CourseAdapter extends BaseRecyclerAdapter<ToeflCourseListResponse.ObjBean, CourseAdapter.CourseHolder> {

        class CourseHolder extends BaseViewHolder2 {
            CourseHolder(View itemView) {
                super(itemView);
            }
        }

        CourseAdapter(Context context, List<ToeflCourseListResponse.ObjBean> items) {
            super(context, items);
            // The course is looked up when the tap happens; a course without a mobile URL does
            // nothing.
            listener = new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    ToeflCourseListResponse.ObjBean course = items.get(position);
                    if (!TextUtils.isEmpty(course.getCourseWapUrl())) {
                        WebViewActivity.start(course.getCourseWapUrl(), course.getName(), false, true, true);
                    }
                }
            };
        }

        @NonNull
        @Override
        public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is inflated without being attached, because RecyclerView adds it itself.
            return new CourseHolder(LayoutInflater.from(context).inflate(R.layout.item_my_course, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CourseHolder holder, int position) {
            // Expired courses show the expired text instead of an end date. totalProcess is scaled
            // by 100 and rounded, so 0.456 shows as 46%.
            ToeflCourseListResponse.ObjBean course = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_course_name)).setText(course.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_course_date)).setText(course.isExpired()
                    ? getString(R.string.my_course_expired) : getString(R.string.my_course_until, course.getEndDateString()));
            ((TextView) holder.itemView.findViewById(R.id.tv_course_progress)).setText(Math.round(course.getTotalProcess() * 100) + "%");
        }
    }
}
