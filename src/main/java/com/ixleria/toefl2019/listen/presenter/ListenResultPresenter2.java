/*
 * Fetches a paged list of answer records for one topic and hides a single record, both through the
 * ToeflService client with the session id from preferences added to each parameter map. Requests
 * go through NetworkManager's RxJava helper and return immediately. The anonymous callbacks later
 * check that a view is still attached, then post an EventMessage obtained for that view, with a
 * separate what code for each method's success and failure. Only the success paths call
 * hideLoading.
 */
package com.ixleria.toefl2019.listen.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.base.PlayerPresenter;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * @ClassName ListenResultPresenter2
 * @Description 获取题目答题记录列表、隐藏答题记录
 */
public class ListenResultPresenter2 extends PlayerPresenter {

    /**
     * Service client fetched in the constructor and used by both request methods, each of which
     * builds a fresh Observable from it.
     */
    ToeflApi.ToeflService api;

    public ListenResultPresenter2() {
        if (api == null)
            api = ToeflApi.getToeflService();
    }

    /**
     * Requests one page of answer records for the topic sent as parentQuestionCode. Page and size
     * go out as decimal strings, so page 2 with size 20 becomes "2" and "20". The call returns at
     * once, and the outcome reaches the view later through the callback below.
     */
    @Override
    public void loadTopicResults(int page,int size,String topicId) {

        Map<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("pageNumber",page+"");
        map.put("pageSize",size+"");
        map.put("parentQuestionCode",topicId);
        Observable<TopicResultListResponse> observable = api.getTopicResults(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<TopicResultListResponse>() {
            @Override
            public void requestSuccess(TopicResultListResponse response) {
                handleTopicResults(response);
            }

            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestError(IxleriaException e) {
                // getClass() runs inside the anonymous callback here, so the log tag is the
                // anonymous class's name, not ListenResultPresenter2.
                LogUtils.error(getClass().getName(), "e.getErrorMessage()=" + e.getErrorMessage());
                // The callback runs after the request finishes, when the view may already be gone;
                // in that case the failure is only logged. Unlike the success path, this path does
                // not hide the loading indicator.
                if (getView() == null) {
                    return;
                }
                EventMessage eventMessage = EventMessage.obtain(getView());
                eventMessage.what = 900030;
                eventMessage.data = null;
                eventMessage.send();
            }

            @Override
            public void onRequestComplete() {
            }

            // Passes the whole response as the message data and then hides loading. Nothing is
            // sent once the view has detached.
            public void handleTopicResults(TopicResultListResponse response) {
                if (getView() == null) {
                    return;
                }
                EventMessage eventMessage = EventMessage.obtain(getView());
                eventMessage.what = 900029;
                eventMessage.data = response;
                eventMessage.send();
                getView().hideLoading();
            }
        });

    }

    /**
     * Asks the server to hide the record with this id. The view learns the outcome from code
     * 900033 with the response attached on success, or from 900034 with null data on failure.
     */
    @Override
    public void hideTestResult(int resultId) {

        Map<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("resultId", resultId+"");
        Observable<BaseResponseMode> observable = api.hideTestResult(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {
            @Override
            public void requestSuccess(BaseResponseMode response) {
                handleHideResult(response);
            }

            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestError(IxleriaException e) {
                LogUtils.error(getClass().getName(), "e.getErrorMessage()=" + e.getErrorMessage());
                if (getView() == null) {
                    return;
                }
                EventMessage eventMessage = EventMessage.obtain(getView());
                eventMessage.what = 900034;
                eventMessage.data = null;
                eventMessage.send();
            }

            @Override
            public void onRequestComplete() {
            }

            public void handleHideResult(BaseResponseMode response) {
                if (getView() == null) {
                    return;
                }
                EventMessage eventMessage = EventMessage.obtain(getView());
                eventMessage.what = 900033;
                eventMessage.data = response;
                eventMessage.send();
                getView().hideLoading();
            }
        });
    }

}
