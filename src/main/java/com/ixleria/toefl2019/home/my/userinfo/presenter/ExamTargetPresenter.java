/*
 * Fetches and updates the user's exam target through the user-center service, and reports each
 * result to the attached view as an EventMessage. loadExamTarget sends the stored sid, shows the
 * response, and caches it under type 6. If that request fails, it shows the cached copy instead.
 * updateExamTarget sends only the fields the caller set, and signals success with a message that
 * carries no data. Both requests go through NetworkManager.requestByRxJava: requestSuccess
 * forwards to a private success handler, onRequestError handles failure, and onRequestComplete
 * hides loading when a view is attached.
 */
package com.ixleria.toefl2019.home.my.userinfo.presenter;

import android.text.TextUtils;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.api.UserCenterApi;
import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.UserExamTargetResponse;
import com.ixleria.toefl2019.utils.JsonCacheManager;
import com.ixleria.toefl2019.utils.PrefsUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * 用户考试目标的网络请求逻辑集中类
 */

public class ExamTargetPresenter extends BasePresenter<BaseView> {

    /**
     * Service shared by both requests. The constructor assigns it from UserCenterApi.
     */
    UserCenterApi.UserCenterService examService;

    public ExamTargetPresenter() {
        if (examService == null) {
            examService = UserCenterApi.getUserCenterService();
        }
    }

    /**
     * 加载用户考试目标
     */
    public void loadExamTarget() {
        // A new cache manager is made on every call and declared final so the callbacks can use
        // it. Success and error both use type 6, so they read and write the same cache entry.
        final JsonCacheManager<UserExamTargetResponse> cacheManager = new JsonCacheManager<UserExamTargetResponse>();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sid", PrefsUtils.getSid());
        Observable<UserExamTargetResponse> observable = examService.getExamTarget(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(param));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<UserExamTargetResponse>() {
            @Override
            public void onRequestPre() {

            }

            // Not an override; it runs only through requestSuccess. A null response is still
            // passed to the view, but it is not cached, so the last good cache entry survives.
            public void onExamTargetSuccess(UserExamTargetResponse response) {
                if(getView()==null)
                    return;
                getView().hideLoading();
                showExamTarget(response);
                if (response != null && cacheManager != null) {
                    cacheManager.saveByType(6, response);
                }

            }

            @Override
            public void onRequestComplete() {
                if(getView()!=null){
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestError(IxleriaException exception) {
                if(getView()==null)
                    return;
                // The failure is reported first. Then the last response saved under type 6 is
                // shown, if there is one. With no cache, the view gets no exam-target message.
                ToeflApp.dealWithException(exception);
                UserExamTargetResponse cacheResponse = cacheManager.loadByType(6, UserExamTargetResponse.class);
                if (cacheResponse != null) {
                    showExamTarget(cacheResponse);
                }


            }

            @Override
            public void requestSuccess(UserExamTargetResponse data) {
                onExamTargetSuccess(data);
            }
        });
    }

    /**
     * Builds a new EventMessage with code 900021 and passes it directly to the view's
     * handleMessage, rather than using obtain and send. Both callers check that getView() is not
     * null before calling this.
     */
    private void showExamTarget(UserExamTargetResponse examTargeCacheResponse) {
        EventMessage message = new EventMessage();
        message.what = 900021;
        message.data = examTargeCacheResponse;
        getView().handleMessage(message);
    }

    /**
     * 修改考试目标
     */
    public void updateExamTarget(int examTarget, String examTime, int hasJoinTofel, int listening, int oral, int reading, int writing) {
        // The loading shown here is hidden in onRequestComplete.
        getView().showLoading();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sid", PrefsUtils.getSid());
        // A value of -1 or below means "leave unchanged" and the field is left out. An empty or
        // null examTime is also left out. For example, updateExamTarget(100, null, -1, 25, -1, -1,
        // -1) sends only sid, examTarget=100 and listening=25.
        if (examTarget > -1) {
            param.put("examTarget", "" + examTarget);
        }
        if (!TextUtils.isEmpty(examTime)) {
            param.put("examTime", examTime + "");
        }
        if (hasJoinTofel > -1) {
            param.put("hasJoinTofel", hasJoinTofel + "");
        }
        if (listening > -1) {
            param.put("listening", listening + "");
        }
        if (oral > -1) {
            param.put("oral", oral + "");
        }
        if (reading > -1) {
            param.put("reading", reading + "");
        }
        if (writing > -1) {
            param.put("writing", writing + "");
        }
        Observable<BaseResponseMode> observable = examService.modifyExamTarget(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(param));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {

            @Override
            public void onRequestPre() {

            }

            // Sends code 900019 with no data. The response body is not read.
            public void onUpdateSuccess(BaseResponseMode response) {
                if(getView()==null)
                    return;
                EventMessage message = EventMessage.obtain(getView());
                message.what = 900019;
                message.send();
            }

            @Override
            public void onRequestComplete() {
                if(getView()!=null){
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestError(IxleriaException exception) {
                if(getView()==null)
                    return;
                // Unlike loadExamTarget, a failed update has no cache to fall back on; the
                // exception is only reported.
                ToeflApp.dealWithException(exception);
            }

            @Override
            public void requestSuccess(BaseResponseMode data) {
                onUpdateSuccess(data);
            }
        });

    }
}
