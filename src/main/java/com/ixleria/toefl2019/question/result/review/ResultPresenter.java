/*
 * Issues the network calls behind the result review screen: fetching child codes, adding and
 * removing collected questions, loading listening typescript relations, loading answer statistics
 * and announcing the start of a test. Each public method builds a string parameter map that always
 * carries the session id from PrefsUtils, converts it through the NetworkManager singleton's
 * getRequestMap, and hands the typed Observable to requestByRxJava with an anonymous
 * BaseRequestCallback. Results never return directly; the callback packs a numeric what code and
 * optional data into an EventMessage and passes it to the view's handleMessage. The four methods
 * that call showLoading also call hideLoading in both their success and error paths.
 */
package com.ixleria.toefl2019.question.result.review;

import android.view.Gravity;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.CheckoutAnsweringResponse;
import com.ixleria.toefl2019.model.LastTestResultResponse;
import com.ixleria.toefl2019.model.ListResponse;
import com.ixleria.toefl2019.model.ListenTypescriptsRelationBean;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * @desc 结果页的Presenter实现类
 */
public class ResultPresenter extends ResultBasePresenter {

    /**
     * 接口服务
     */
    private ToeflApi.ToeflService apiService;

    /**
     * 构造方法
     */
    public ResultPresenter() {
        // The service is obtained once per presenter and reused by every request method below.
        apiService = ToeflApi.getToeflService();
    }

    /**
     * 获得子Code列表
     *
     * @param parentCode 父Code
     */
    public void loadChildCodes(String parentCode) {
        // Without an attached view there is nothing to receive the result, so no request is sent.
        if (getView() == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parentCode", parentCode);
        params.put("sid", PrefsUtils.getSid());
        // The parameters go through getRequestMap before reaching the service; the raw Observable
        // cast on the next line lets the typed stream be passed to requestByRxJava.
        Observable<ListResponse<String>> observable = apiService.getCollectChildCode(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava((Observable) observable, new BaseRequestCallback() {

            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(Object data) {
                // Data arrives as Object, so it is cast back to the response type declared for the
                // Observable above.
                handleChildCodes((ListResponse<String>) data);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                // The view may have detached while the request was in flight, so it is checked
                // again before use.
                if (getView() == null) {
                    return;
                }
                // Errors here only go to the application-wide handler; the view gets no message
                // and no toast.
                BaseApplication.dealWithException(e);
            }

            @Override
            public void onRequestComplete() {

            }

            // Forwards the whole response to the view under code 900125 without inspecting its
            // contents.
            public void handleChildCodes(ListResponse<String> response) {
                if (getView() == null) {
                    return;
                }
                EventMessage message = new EventMessage();
                message.what = 900125;
                message.data = response;
                getView().handleMessage(message);
            }
        });
    }

    /**
     * 添加题目到收藏
     *
     * @param childCode    子Code
     * @param collectType 收藏方式
     * @param labelId      标签ID
     * @param parentCode   父Code
     * @param speakText    未使用
     */
    public void addToCollection(final String childCode, String collectType, String labelId, String parentCode, String speakText) {
        // Checked before showLoading so that loading is never shown for a request that is not
        // sent.
        if (getView() == null) {
            return;
        }

        // Loading is shown before the request, so both callback paths below end by calling
        // hideLoading once the view is still present.
        getView().showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("childCode", childCode);
        params.put("collectType", collectType);
        params.put("labelId", labelId);
        params.put("parentCode", parentCode);
        params.put("sid", PrefsUtils.getSid());
        Observable<BaseResponseMode> observable = apiService.addCollectedQuestion(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava((Observable) observable, new BaseRequestCallback() {

            // The pre and complete hooks stay empty; loading is hidden in the success and error
            // handlers instead.
            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(Object data) {
                handleAddResult((BaseResponseMode) data);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                BaseApplication.dealWithException(e);
                // The toast follows the global exception handling and no EventMessage is sent, so
                // the view sees the failure only as hideLoading plus the toast.
                ToastUtils.showToast("题目添加收藏失败", Gravity.CENTER);

            }

            @Override
            public void onRequestComplete() {

            }

            public void handleAddResult(BaseResponseMode response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                EventMessage message = new EventMessage();
                message.what = 900121;
                // The view receives the childCode captured from the method argument, which is why
                // it is final, rather than the server response, so it knows which question was
                // added.
                message.data = childCode;
                getView().handleMessage(message);
            }
        });
    }

    /**
     * 从收藏中删除题目
     *
     * @param childCode  子Code
     * @param parentCode 父Code
     */
    public void removeFromCollection(final String childCode, String parentCode) {
        if (getView() == null) {
            return;
        }

        getView().showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("childCode", childCode);
        params.put("parentCode", parentCode);
        params.put("sid", PrefsUtils.getSid());
        Observable<BaseResponseMode> observable = apiService.cancelCollectQuestion(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava((Observable) observable, new BaseRequestCallback() {

            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(Object data) {
                handleRemoveResult((BaseResponseMode) data);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                BaseApplication.dealWithException(e);
                // As with adding, a failure yields only hideLoading, the global handler and a
                // toast; no message reaches the view.
                ToastUtils.showToast("题目取消收藏失败", Gravity.CENTER);
            }

            @Override
            public void onRequestComplete() {

            }

            public void handleRemoveResult(BaseResponseMode response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                EventMessage message = new EventMessage();
                message.what = 900123;
                // The removed childCode, not the response, is passed so the view can update that
                // one question.
                message.data = childCode;
                getView().handleMessage(message);
            }
        });
    }

    /**
     * 加载关联的Typescripts
     */
    public void loadRelatedTypescripts(String parentQuestionCode) {
        // Unlike the other request methods, this one sends the request without first checking for
        // a view; its callbacks still check before using it.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", PrefsUtils.getSid());
        params.put("parentQuestionCode", parentQuestionCode);
        Observable<ListResponse<ListenTypescriptsRelationBean>> observable = apiService.getListenTypescriptsRelation(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava((Observable) observable, new BaseRequestCallback() {

            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(Object data) {
                handleRelatedTypescripts((ListResponse<ListenTypescriptsRelationBean>) data);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                // A failure sends code 910002, the same code used for an empty result, so the view
                // receives no data in either case.
                EventMessage message = new EventMessage();
                message.what = 910002;
                getView().handleMessage(message);
                BaseApplication.dealWithException(e);
            }

            @Override
            public void onRequestComplete() {

            }

            public void handleRelatedTypescripts(ListResponse<ListenTypescriptsRelationBean> response) {
                if (getView() == null) {
                    return;
                }
                EventMessage message = new EventMessage();
                // Only a non-null response with a non-empty obj list yields code 910001 with the
                // index as data; a null response, null obj or empty list all fall back to 910002
                // with no data.
                if (response != null && response.getObj() != null && response.getObj().size() > 0) {
                    message.what = 910001;
                    // The list is cast to ArrayList because buildChildCodeIndex takes that
                    // concrete type.
                    ArrayList<ListenTypescriptsRelationBean> typescriptsRelationList = (ArrayList<ListenTypescriptsRelationBean>) response.getObj();
                    message.data = buildChildCodeIndex(typescriptsRelationList);
                } else {
                    message.what = 910002;
                }

                // hideLoading runs before handleMessage in both branches.
                getView().hideLoading();
                getView().handleMessage(message);
            }
        });
    }

    /**
     * 获得每道题目的答题统计
     *
     * @param parentCode 父Code
     */
    public void loadAnswerStatistics(String parentCode) {
        if (getView() == null) {
            return;
        }

        getView().showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        // The argument is sent under the key parentQuestionCode, unlike the parentCode key used by
        // the collection calls.
        params.put("parentQuestionCode", parentCode);
        params.put("sid", PrefsUtils.getSid());
        Observable<LastTestResultResponse> observable = apiService.getLastTestResultInfo(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava((Observable) observable, new BaseRequestCallback() {

            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(Object data) {
                handleAnswerStatistics((LastTestResultResponse) data);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                // Besides the global handler and toast, the view is sent code 904002 so it can
                // react to the missing statistics.
                EventMessage message = new EventMessage();
                message.what = 904002;
                getView().handleMessage(message);
                BaseApplication.dealWithException(e);
                ToastUtils.showToast("获取答题统计数据失败", Gravity.CENTER);
            }

            @Override
            public void onRequestComplete() {

            }

            public void handleAnswerStatistics(LastTestResultResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                EventMessage message = new EventMessage();
                message.what = 904001;
                // The full response object is handed over unchanged for the view to unpack.
                message.data = response;
                getView().handleMessage(message);
            }
        });
    }

    /**
     * 以子题目Code为键，收集其所属的sortNum列表
     */
    private HashMap<String, ArrayList<Integer>> buildChildCodeIndex(ArrayList<ListenTypescriptsRelationBean> typescriptsRelationList) {
        // Inverts the relation list: each entry names the child question codes it covers, and the
        // result maps every such code to the distinct sortNum values of the entries covering it,
        // in first-seen order. Example: entries (sortNum 1, codes A and B) and (sortNum 2, code B)
        // give A to [1] and B to [1, 2]; a further (sortNum 1, code B) adds nothing. Entries with
        // a null or empty code list contribute nothing.
        HashMap<String, ArrayList<Integer>> index = new HashMap<>();
        for (ListenTypescriptsRelationBean mode : typescriptsRelationList) {
            List<String> childCodeList = mode.getChildQuestionCodeList();
            int sortNum = mode.getSortNum();
            if (childCodeList == null || childCodeList.size() <= 0) {
                continue;
            }

            ArrayList<Integer> iconRes = null;
            for (String code : childCodeList) {
                if (index.containsKey(code)) {
                    iconRes = index.get(code);
                    // contains on a List of Integer boxes sortNum and compares by value, so each
                    // sortNum is kept once per code.
                    if (!iconRes.contains(sortNum)) {
                        iconRes.add(sortNum);
                    }
                } else {
                    iconRes = new ArrayList<>();
                    iconRes.add(sortNum);
                }
                // For an existing code this stores the same list again; for a new code it is what
                // adds the entry.
                index.put(code, iconRes);
            }
        }
        return index;
    }

    /**
     * 通知后台开始做题
     *
     * @param labelId           标签ID
     * @param parentQuestionCode 父题目Code
     */
    public void checkoutAnswering(String labelId, String parentQuestionCode) {
        if (getView() == null) {
            return;
        }

        getView().showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", PrefsUtils.getSid());
        // Concatenating with an empty string turns a null labelId into the text null instead of
        // putting null in the map.
        params.put("labelId", "" + labelId);
        params.put("parentQuestionCode", parentQuestionCode);
        Observable<CheckoutAnsweringResponse> observable = apiService.informStartTest(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava((Observable) observable, new BaseRequestCallback() {

            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(Object data) {
                handleCheckoutResult((CheckoutAnsweringResponse) data);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                // The generic network toast is shown before the global handler runs, and the view
                // receives no message.
                ToastUtils.showToast("网络异常，请稍后重试", Gravity.CENTER);
                BaseApplication.dealWithException(e);
            }

            @Override
            public void onRequestComplete() {

            }

            public void handleCheckoutResult(CheckoutAnsweringResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                // A missing obj or a testResultId of 0 counts as failure: only a toast is shown
                // and message 900069 is not sent.
                if (response.getObj() == null || response.getObj().getTestResultId() == 0) {
                    ToastUtils.showToast("获取做题ID失败，请稍后重试", Gravity.CENTER);
                    return;
                }

                EventMessage message = new EventMessage();
                message.what = 900069;
                // The whole response goes to the view, which can read the non-zero testResultId
                // from it.
                message.data = response;
                getView().handleMessage(message);
            }
        });
    }
}
