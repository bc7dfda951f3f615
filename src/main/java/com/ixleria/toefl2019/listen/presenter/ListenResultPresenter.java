/*
 * Serves the question-text and result screen, whose view must be a TopicOriginalAndResultActivity
 * because both handlers cast getView() to it. Both methods send labelId and parentQuestionCode
 * with the stored sid, and blank both when isPracticeMode is set. They differ in the endpoint and
 * in what they do with the reply: loadTestResultId hands a test result id to the activity and
 * closes it, and loadCheckoutResult passes obj to showAnsweringResult. Errors show a network toast
 * and go to BaseApplication.dealWithException.
 */
package com.ixleria.toefl2019.listen.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.listen.TopicOriginalAndResultActivity;
import com.ixleria.toefl2019.listen.base.ListenCommonPresenter;
import com.ixleria.toefl2019.model.CheckoutAnsweringResponse;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * 题目原文与结果页的Presenter
 */
public class ListenResultPresenter extends ListenCommonPresenter {
    private ToeflApi.ToeflService api;
    /**
     * Set by the caller before a load; when true, the blanking step below sends empty labelId and
     * parentQuestionCode.
     */
    public boolean isPracticeMode = false;
    {
        api = ToeflApi.getToeflService();
    }
    /**
     * 获取做题ID
     */
    public void loadTestResultId(String questionCode,String parentQuestionCode) {
        if(getView() == null) return;
        getView().showLoading();

        Map<String, String> map = new HashMap<>();
        if(isPracticeMode){  //练习模式下参数置空
            questionCode = "";
            parentQuestionCode = "";
        }
        map.put("sid", PrefsUtils.getSid());
        // questionCode is sent under the key labelId.
        map.put("labelId", questionCode);
        map.put("parentQuestionCode", parentQuestionCode);

        Observable<CheckoutAnsweringResponse> observable = api.informStartTest(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<CheckoutAnsweringResponse>() {
            @Override
            public void requestSuccess(CheckoutAnsweringResponse checkoutAnsweringResponse) {
                handleResponse(checkoutAnsweringResponse);
            }

            public void handleResponse(CheckoutAnsweringResponse checkoutAnsweringResponse){
                if(getView() == null) return;
                getView().hideLoading();
                // A missing obj or a test result id of 0 counts as failure: the toast appears and
                // the activity stays open. Any other id becomes the current question and the
                // screen finishes.
                if(checkoutAnsweringResponse.getObj() != null && checkoutAnsweringResponse.getObj().getTestResultId() != 0) {
                    ((TopicOriginalAndResultActivity)getView()).setCurrentQuestion(checkoutAnsweringResponse.getObj().getTestResultId());
                    ((TopicOriginalAndResultActivity) getView()).finish();
                }
                else
                    ToastUtils.showToast("获取做题ID失败，请稍后重试", 17);
            }

            @Override
            public void onRequestPre() {

            }

            @Override
            public void onRequestError(IxleriaException error) {
                if(getView() == null) return;
                getView().hideLoading();
                // The toast shows first, then the error goes to dealWithException.
                ToastUtils.showToast("网络异常，请稍后重试", 17);
                BaseApplication.dealWithException(error);
            }

            @Override
            public void onRequestComplete() {

            }
        });
    }

    /**
     * 获取检查结果
     */
    public void loadCheckoutResult(String questionCode,String parentQuestionCode){
        if(getView() == null) return;
        getView().showLoading();

        Map<String, String> map = new HashMap<>();
        if(isPracticeMode){  //练习模式下参数置空
            questionCode = "";
            parentQuestionCode = "";
        }
        map.put("sid", PrefsUtils.getSid());
        map.put("labelId", questionCode);
        map.put("parentQuestionCode", parentQuestionCode);

        // The same parameters go to continueTest instead of informStartTest.
        Observable<CheckoutAnsweringResponse> observable = api.continueTest(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<CheckoutAnsweringResponse>() {
            @Override
            public void requestSuccess(CheckoutAnsweringResponse checkoutAnsweringResponse) {
                handleResponse(checkoutAnsweringResponse);
            }

            public void handleResponse(CheckoutAnsweringResponse checkoutAnsweringResponse){
                if(getView() == null) return;
                // obj is passed on without the null check that loadTestResultId makes.
                getView().hideLoading();
                // 显示结果
                ((TopicOriginalAndResultActivity) getView()).showAnsweringResult(checkoutAnsweringResponse.getObj());
            }

            @Override
            public void onRequestPre() {

            }

            @Override
            public void onRequestError(IxleriaException error) {
                if(getView() == null) return;
                getView().hideLoading();
                ToastUtils.showToast("网络异常，请稍后重试", 17);
                BaseApplication.dealWithException(error);
            }

            @Override
            public void onRequestComplete() {

            }
        });
    }
}
