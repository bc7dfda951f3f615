/*
 * Loads listening-practice data for a view: four methods read the cache first and then the
 * network, and one method uses the network only. Each cached method reads a JsonCacheManager entry
 * keyed by a type number and a string, and on a hit hands it to the view at once. It then requests
 * fresh data through NetworkManager with the stored sid, saves the response under the same key and
 * delivers it again with the same event code, so the view may get one message twice. Results reach
 * the view only as EventMessage objects, told apart by what (900001, 900003, 900005, 900009). Each
 * callback re-checks getView(), because the view may be gone when a response arrives.
 */
package com.ixleria.toefl2019.listen.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.base.RecordPresenter;
import com.ixleria.toefl2019.model.PracticeSelectResponse;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.TestPaperResultResponse;
import com.ixleria.toefl2019.model.TopicLabelListResponse;
import com.ixleria.toefl2019.utils.JsonCacheManager;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * 听力练习类
 */
public class ListenPracticePresenter  extends RecordPresenter {
    /**
     * Service behind all five requests, fetched once per instance by the initializer below.
     */
    ToeflApi.ToeflService api;

    {
        api = ToeflApi.getToeflService();
    }

    /**
     * 获取练习选择列表（先读缓存，再请求网络）
     * @param commonType    查询类型
     */
    @Override
    public void loadPracticeSelection(final String commonType) {
        // Without a view nothing is read or requested.
        if(getView() == null) return;
        getView().showLoading();
        // 缓存数据检查
        final JsonCacheManager<PracticeSelectResponse> cache = new JsonCacheManager<>();
        // Cache type 3, keyed by commonType; a null result skips the early delivery and goes
        // straight to the request.
        PracticeSelectResponse selectResponse = cache.loadByTypeAndLabel(3, commonType, PracticeSelectResponse.class);
        if(selectResponse != null) {
            if(getView() == null) return;
            getView().hideLoading();
            EventMessage eventMessage = new EventMessage();
            eventMessage.what = 900001;
            eventMessage.data = selectResponse;
            // The cached copy is shown before the request finishes, and the network result below
            // follows with the same code 900001, so the view must accept this message twice.
            getView().handleMessage(eventMessage);
        }

        HashMap<String, String> map = new HashMap<>();
        // The session id from preferences goes with the query type, and the pairs pass through
        // getRequestMap before the call.
        map.put("sid", PrefsUtils.getSid());
        map.put("queryType", commonType);

        Observable<PracticeSelectResponse> observable = api.getPracticeSelection(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map)
        );
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<PracticeSelectResponse>() {

            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(PracticeSelectResponse practiceSelectResponse) {
                handleResponse(practiceSelectResponse);
            }

            // Not an override; requestSuccess delegates here. The cache is written only while the
            // view is present, because the first check returns before the save.
            public void handleResponse(PracticeSelectResponse practiceSelectResponse){
                if(getView() == null) return;
                getView().hideLoading();
                EventMessage eventMessage = new EventMessage();
                eventMessage.what = 900001;
                eventMessage.data = practiceSelectResponse;
                cache.saveByTypeAndLabel(3, commonType, practiceSelectResponse);
                if(getView() == null) return;
                getView().handleMessage(eventMessage);
            }

            @Override
            public void onRequestError(IxleriaException error) {
                if(getView() == null) return;
                getView().hideLoading();
                // Errors are only logged with code and message; a cached selection already shown
                // stays on screen.
                LogUtils.error("ListenPractisePresenterImpl:getPracticeSelectionList", error.getErrorCode() + ":" + error.getErrorMessage());
            }

            @Override
            public void onRequestComplete() {
            }
        });
    }

    /**
     * 获取题目列表（先读缓存，再请求网络）
     * @param parentId          父标签ID，大于0时按所选标签筛选
     * @param selectionLabelId  所选标签ID
     * @param queryType         查询类型
     */
    @Override
    public void loadQuestionList(int parentId, List<Integer> selectionLabelId, String queryType) {
        // This method never calls showLoading, yet it calls hideLoading on a cache hit, a response
        // and an error.
        if(getView() == null) return;
        // 缓存数据检查
        JsonCacheManager<QuestionListResponse> cache = new JsonCacheManager<>();
        // Cache type 1 is keyed only by queryType, so one cached list serves every parentId and
        // label selection, and the filter below runs on each read.
        QuestionListResponse questionListCache = cache.loadByTypeAndLabel(1, queryType, QuestionListResponse.class);
        if(questionListCache != null) {
            if(getView() == null) return;
            getView().hideLoading();
            EventMessage eventMessage = new EventMessage();
            eventMessage.what = 900003;
            // Example: parentId 5 with selectionLabelId [2, 4] keeps only questions whose label id
            // is 2 or 4, and a null or empty list gives an empty result, not the full list. A
            // label id listed twice adds each match twice. With parentId 0 or less every question
            // is sent.
            if(parentId > 0) {
                // 只保留所选标签下的题目
                List<QuestionListResponse.ObjBean>  targetObj = new ArrayList<>();
                for(QuestionListResponse.ObjBean tempObjBean : questionListCache.getObj()) {
                    for(int i = 0; selectionLabelId != null && i < selectionLabelId.size(); ++i) {
                        if(tempObjBean.getLabelId() == selectionLabelId.get(i))
                            targetObj.add(tempObjBean);
                    }
                }
                eventMessage.data = targetObj;
                getView().handleMessage(eventMessage);
            }
            else {
                eventMessage.data = questionListCache.getObj();
                getView().handleMessage(eventMessage);
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        // parentId is sent as text, so 0 becomes "0".
        map.put("parentLabelId", parentId + "");
        map.put("queryType", queryType);

        Observable<QuestionListResponse> observable = api.getQuestionList(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map)
        );
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable,new BaseRequestCallback<QuestionListResponse>(){
            @Override
            public void requestSuccess(QuestionListResponse questionListResponse) {
                handleResponse(questionListResponse);
            }

            // The whole unfiltered response is cached before filtering, so a later call with other
            // labels filters the same stored data.
            public void handleResponse(QuestionListResponse questionListResponse){
                if(getView() == null) return;
                getView().hideLoading();
                EventMessage eventMessage = new EventMessage();
                if(cache != null)
                    cache.saveByTypeAndLabel(1, queryType, questionListResponse);
                if(parentId > 0) {
                    // 只保留所选标签下的题目
                    List<QuestionListResponse.ObjBean>  targetObj = new ArrayList<>();
                    // Same matching rule as the cache path above; the two loops must change
                    // together or cached and fresh lists will differ.
                    for(QuestionListResponse.ObjBean tempObjBean : questionListResponse.getObj()) {
                        for(int i = 0; selectionLabelId != null && i < selectionLabelId.size(); ++i) {
                            if(tempObjBean.getLabelId() == selectionLabelId.get(i))
                                targetObj.add(tempObjBean);
                        }
                    }
                    eventMessage.data = targetObj;
                }
                else {
                    eventMessage.data = questionListResponse.getObj();
                }
                // what is set after data here, which makes no difference because delivery
                // comes last.
                eventMessage.what = 900003;
                if(getView() != null)
                    getView().handleMessage(eventMessage);

            }

            @Override
            public void onRequestPre() {

            }

            // Errors hide loading and are passed to BaseApplication.dealWithException; any cached
            // list already delivered stays.
            @Override
            public void onRequestError(IxleriaException error) {
                if(getView() == null) return;
                getView().hideLoading();
                BaseApplication.dealWithException(error);
            }

            @Override
            public void onRequestComplete() {

            }
        });
    }

    /**
     * 获取题目标签列表（先读缓存，再请求网络）
     * @param commonType    查询类型
     */
    @Override
    public void loadLabelTree(String commonType) {
        if(getView() == null) return;
        // Loading is shown here and hidden by a cache hit, a response or an error.
        getView().showLoading();
        // 缓存数据检查
        final JsonCacheManager<TopicLabelListResponse> cache = new JsonCacheManager<>();
        // Slot 17 holds the label tree per commonType. A hit is delivered at once as 900005; the
        // network response below follows with the fresh tree.
        TopicLabelListResponse selectResponse = cache.loadByTypeAndLabel(17, commonType, TopicLabelListResponse.class);
        if(selectResponse != null) {
            if(getView() == null) return;
            getView().hideLoading();
            EventMessage eventMessage = new EventMessage();
            eventMessage.what = 900005;
            eventMessage.data = selectResponse;
            getView().handleMessage(eventMessage);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("queryType", commonType);
        Observable<TopicLabelListResponse> observable = api.getLabelTree(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<TopicLabelListResponse>() {

            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(TopicLabelListResponse topicLabelListResponse) {
                handleResponse(topicLabelListResponse);
            }

            // Delivers the whole response with 900005, not its obj list as the question loaders
            // do.
            public void handleResponse(TopicLabelListResponse topicLabelListResponse){
                if(getView() == null) return;
                getView().hideLoading();
                EventMessage eventMessage = new EventMessage();
                eventMessage.what = 900005;
                eventMessage.data = topicLabelListResponse;
                if(cache != null)
                    cache.saveByTypeAndLabel(17, commonType, topicLabelListResponse);
                if(getView() != null)
                    getView().handleMessage(eventMessage);
            }

            @Override
            public void onRequestError(IxleriaException error) {
                if(getView() == null) return;
                getView().hideLoading();
                // Unlike loadPracticeSelection, the error is handed to BaseApplication.dealWithException.
                BaseApplication.dealWithException(error);
            }

            @Override
            public void onRequestComplete() {
            }
        });
    }

    /**
     * 按父标签获取题目列表
     * @param commonType    父标签ID
     * @param fromHistory    为true时不显示加载框，也不读缓存
     */
    @Override
    public void loadQuestionsByParent(String commonType, boolean fromHistory) {
        if(getView() == null) return;
        // fromHistory skips the loading indicator and the cache read, but the request and the
        // cache write below still happen.
        if(!fromHistory) {
            getView().showLoading();
        }
        // 缓存数据检查
        final JsonCacheManager<QuestionListResponse> cache = new JsonCacheManager<>();
        if(!fromHistory) {
            // Slot 18 is keyed by the parent label id and uses a different type number from
            // loadQuestionList' slot 1.
            QuestionListResponse selectResponse = cache.loadByTypeAndLabel(18, commonType, QuestionListResponse.class);
            if (selectResponse != null) {
                if (getView() == null) return;
                getView().hideLoading();
                EventMessage eventMessage = new EventMessage();
                eventMessage.what = 900003;
                eventMessage.data = selectResponse.getObj();
                getView().handleMessage(eventMessage);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        // commonType goes out as parentLabelId; unlike loadQuestionList, no queryType is sent.
        map.put("parentLabelId", commonType + "");
        Observable<QuestionListResponse> observable = api.getOrderedQuestionList(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<QuestionListResponse>() {

            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(QuestionListResponse questionListResponse) {
                handleResponse(questionListResponse);
            }

            // Delivers the obj list with 900003, the same code loadQuestionList uses, so the view
            // handles both alike; no label filter is applied here.
            public void handleResponse(QuestionListResponse questionListResponse){
                if(getView() == null) return;
                getView().hideLoading();
                EventMessage eventMessage = new EventMessage();
                eventMessage.what = 900003;
                eventMessage.data = questionListResponse.getObj();
                if(cache != null)
                    cache.saveByTypeAndLabel(18, commonType, questionListResponse);
                getView().handleMessage(eventMessage);
            }

            @Override
            public void onRequestError(IxleriaException error) {
                if(getView() == null) return;
                getView().hideLoading();
                BaseApplication.dealWithException(error);
            }

            @Override
            public void onRequestComplete() {
            }
        });
    }

    /**
     * 获取试卷做题结果
     * @param ids    查询的ID
     */
    public void loadPaperResults(String ids){
        if (getView()==null){
            return;
        }
        // No cache is used, so each call reaches the network.
        getView().showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        // ids is passed on as one unchanged string.
        map.put("ids", ids);
        Observable<TestPaperResultResponse> observable = api.getPaperTestResults(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<TestPaperResultResponse>() {
            @Override
            public void onRequestPre() {
            }
            @Override
            public void requestSuccess(TestPaperResultResponse response) {
                handleResponse(response);
            }
            public void handleResponse(TestPaperResultResponse response) {
                if (getView()==null){
                    return;
                }
                EventMessage eventMessage = new EventMessage();
                // The whole response is delivered as what 900009.
                eventMessage.what = 900009;
                eventMessage.data = response;
                getView().handleMessage(eventMessage);
            }

            @Override
            public void onRequestComplete() {
                // Loading is hidden here and not in handleResponse, so it stays up until the
                // request completes.
                if (getView()!=null){
                    getView().hideLoading();
                }
            }
            @Override
            public void onRequestError(IxleriaException serverException) {
                if (getView()==null){
                    return;
                }
                BaseApplication.dealWithException(serverException);
            }
        });
    }
}
