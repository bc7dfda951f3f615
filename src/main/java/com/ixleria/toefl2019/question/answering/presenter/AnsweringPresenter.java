/*
 * Sends the answering screen's network requests and turns each reply into a call on the attached
 * view. Each public method returns early when no view is attached. It then builds a string map of
 * form fields starting with the stored sid, wraps the map through NetworkManager.getRequestMap,
 * and hands the resulting Observable to NetworkManager.requestByRxJava along with an anonymous
 * callback. The callbacks check for the view again because it can detach while a request is in
 * flight. The two submit methods report back through EventMessage codes passed to handleMessage,
 * while the start call drives the loading indicator and then either relaunches the activity or
 * shows a toast.
 */
package com.ixleria.toefl2019.question.answering.presenter;

import android.os.Bundle;
import android.view.Gravity;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.model.CheckoutAnsweringResponse;
import com.ixleria.toefl2019.model.ListResponse;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.question.answering.AnsweringActivity;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

public class AnsweringPresenter extends AnsweringBasePresenter {
    /**
     * Service from ToeflApi, fetched once at construction and reused by all three request methods.
     */
    private ToeflApi.ToeflService apiService;

    public AnsweringPresenter() {
        apiService = ToeflApi.getToeflService();
    }

    /**
     * 提交答案
     *
     * @param testResultId        测试结果ID
     * @param labelId             章节ID
     * @param parentQuestionCode  主题code
     * @param childQuestionCode   子题code
     * @param userAnswer          答案
     * @param timeConsuming       耗时
     */
    public void submitAnswer(String testResultId, String labelId, String parentQuestionCode, String childQuestionCode, String userAnswer, String timeConsuming) {
        // Without an attached view there is no one to report to, so no request is sent.
        if (getView() == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", PrefsUtils.getSid());
        params.put("childQuestionCode", childQuestionCode);
        params.put("labelId", labelId);
        params.put("parentQuestionCode", parentQuestionCode);
        params.put("timeConsuming", timeConsuming);
        params.put("testResultId", testResultId);
        params.put("userAnswer", userAnswer);
        params.put("code", "brush_question");
        params.put("studyFrom", SessionStore.getInstance().getToken());
        // getRequestMap turns the plain field map into the form the service method takes;
        // requestByRxJava then reports back through the callback's methods below.
        Observable<BaseResponseMode> observable = apiService.submitAnswer(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {
            private void handleResponse(BaseResponseMode response) {
                // Checked again here because the view may have gone away between sending the
                // request and getting the reply.
                if (getView() == null) {
                    return;
                }
                EventMessage message = new EventMessage();
                // Success is posted as code 900129 with the whole response as data; the view tells
                // it apart from the error code 900130 below.
                message.what = 900129;
                message.data = response;
                getView().handleMessage(message);
            }

            @Override
            public void onRequestPre() {

            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                EventMessage message = new EventMessage();
                // Errors post 900130 without setting data, so the view must not read message.data
                // for this code; the exception then goes to BaseApplication.dealWithException.
                message.what = 900130;
                getView().handleMessage(message);
                BaseApplication.dealWithException(e);
            }

            @Override
            public void onRequestComplete() {

            }

            @Override
            public void requestSuccess(BaseResponseMode mode) {
                handleResponse(mode);
            }
        });
    }

    /**
     * 提交答案并获取答题过程列表
     *
     * @param testResultId       测试结果ID
     * @param labelId            章节ID
     * @param parentQuestionCode 主题code
     * @param childQuestionCode  子题code
     * @param userAnswer         答案
     * @param timeConsuming      耗时
     */
    public void submitProcessList(String testResultId, String labelId, String parentQuestionCode, String childQuestionCode, String userAnswer, String timeConsuming) {
        if (getView() == null) {
            return;
        }
        // Same fields as submitAnswer; only the endpoint (submitFinalAnswer) and the reply type
        // differ.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", PrefsUtils.getSid());
        params.put("childQuestionCode", childQuestionCode);
        params.put("labelId", labelId);
        params.put("parentQuestionCode", parentQuestionCode);
        params.put("timeConsuming", timeConsuming);
        params.put("testResultId", testResultId);
        params.put("userAnswer", userAnswer);
        params.put("code", "brush_question");
        params.put("studyFrom", SessionStore.getInstance().getToken());
        Observable<ListResponse<TopicResultListResponse.ObjBean.TestResultProcessVosBean>> observable
                = apiService.submitFinalAnswer(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<ListResponse<TopicResultListResponse.ObjBean.TestResultProcessVosBean>>() {
            private void handleResponse(ListResponse<TopicResultListResponse.ObjBean.TestResultProcessVosBean> response) {
                if (getView() == null) {
                    return;
                }
                EventMessage message = new EventMessage();
                message.what = 900131;
                // Only response.getObj() is posted under 900131, not the whole response as in
                // submitAnswer.
                message.data = response.getObj();
                getView().handleMessage(message);
            }

            @Override
            public void onRequestPre() {

            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                EventMessage message = new EventMessage();
                // 900132 marks failure of this request, kept apart from the codes used by
                // submitAnswer.
                message.what = 900132;
                getView().handleMessage(message);
                BaseApplication.dealWithException(e);
            }

            @Override
            public void onRequestComplete() {

            }

            @Override
            public void requestSuccess(ListResponse<TopicResultListResponse.ObjBean.TestResultProcessVosBean> response) {
                handleResponse(response);
            }
        });
    }

    /**
     * 开始答题，获取做题ID
     *
     * @param code     章节ID
     * @param from     主题code
     * @param bundle   传递参数
     */
    public void loadCheckoutAnswering(String code, String from, Bundle bundle) {
        if (getView() == null) {
            return;
        }
        // Loading is shown before the request is sent; each callback path that still finds the
        // view attached hides it again.
        getView().showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", PrefsUtils.getSid());
        // The code argument is sent as labelId and the from argument as parentQuestionCode.
        params.put("labelId", code);
        params.put("parentQuestionCode", from);
        Observable<CheckoutAnsweringResponse> observable = apiService.informStartTest(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<CheckoutAnsweringResponse>() {
            @Override
            public void requestSuccess(CheckoutAnsweringResponse response) {
                handleResponse(response);
            }

            private void handleResponse(CheckoutAnsweringResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // A missing obj or a testResultId of 0 both count as failure, which shows a toast
                // and skips the relaunch.
                if (response.getObj() != null && response.getObj().getTestResultId() != 0) {
                    // The id is written into the caller's bundle as a string, for example 57
                    // becomes "57" under TestResultId. The view is then cast to AnsweringActivity,
                    // so the attached view must be that activity or the cast throws.
                    bundle.putString("TestResultId", response.getObj().getTestResultId() + "");
                    ((AnsweringActivity) getView()).relaunchWithBundle(bundle);
                } else {
                    ToastUtils.showToast("获取做题ID失败，请稍后重试", Gravity.CENTER);
                }
            }

            @Override
            public void onRequestPre() {

            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                // Errors also hide the loading indicator, so it does not stay up after a failed
                // start while the view is attached.
                getView().hideLoading();
                ToastUtils.showToast("网络异常，请稍后重试", Gravity.CENTER);
                BaseApplication.dealWithException(e);
            }

            @Override
            public void onRequestComplete() {
            }
        });
    }
}
