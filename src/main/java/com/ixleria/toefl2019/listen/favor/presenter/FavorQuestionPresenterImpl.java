/*
 * Presenter for favourite listening questions. It loads a paged question list and the filter
 * choices, cancels a favourite, checks favourite state, adds a review record and loads a record
 * count. Each method puts the session id from PrefsUtils into a HashMap and passes the map through
 * NetworkManager.getRequestMap into a ToeflService call. It then runs the call with
 * requestByRxJava and a BaseRequestCallback, and reports to the view as an EventMessage whose what
 * code names the outcome. The filter choices and the record count are read from JsonCacheManager
 * first, so the view can get cached data at once, then the network result follows and is saved.
 * The only shared state is apiService.
 */
package com.ixleria.toefl2019.listen.favor.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.api.ToeflApi.ToeflService;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.BooleanResponse;
import com.ixleria.toefl2019.model.FavorQuestionListResponse;
import com.ixleria.toefl2019.model.FavorQuestionSelectionResponse;
import com.ixleria.toefl2019.model.RecordCountResponse;
import com.ixleria.toefl2019.utils.JsonCacheManager;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

public class FavorQuestionPresenterImpl extends FavorBasePresenter {

    /**
     * Service created once in the constructor and used by every request method below.
     */
    ToeflService apiService;

    public FavorQuestionPresenterImpl() {
        apiService = ToeflApi.getToeflService();
    }

    /**
     * 听力收藏题列表
     */
    public void loadQuestionList(final int pageNumber, final int pageSize, final int screenId, final String queryType) {
        // With no view attached, no request is sent at all.
        if (getView() == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize + "");

        // A screenId of 0 is sent as an empty string rather than "0"; for example, 0 gives "" and
        // 12 gives "12".
        if (screenId == 0) {
            map.put("screenId", "");
        } else {
            map.put("screenId", screenId + "");
        }
        map.put("queryType", queryType);

        Observable<FavorQuestionListResponse> observable = apiService.getCollectQuestionList(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        // The callbacks run after the request finishes, by which time the view may have detached,
        // so each callback checks getView() again before touching it.
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<FavorQuestionListResponse>() {
            @Override
            public void requestSuccess(FavorQuestionListResponse response) {
                onQuestionListLoaded(response);
            }

            @Override
            public void onRequestError(IxleriaException ixleriaException) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                LogUtils.logError("FavorQuestionPresenterImpl:getPracticeSelectionList", ixleriaException.getErrorCode() + ":请求失败" + ixleriaException.getErrorMessage());
                BaseApplication.dealWithException(ixleriaException);
                EventMessage message = EventMessage.obtain(getView());
                // queryType must not be null here, or equals throws. A value of "listen" sends
                // 900040 and any other value sends 900064, mirroring the success codes below.
                if (queryType.equals("listen")) {
                    message.what = 900040;
                } else {
                    message.what = 900064;
                }
                message.send();
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestPre() {
            }

            // Called from requestSuccess. It hands the response to the view with the requested
            // page number in arg, so the view knows which page the data belongs to.
            public void onQuestionListLoaded(FavorQuestionListResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                EventMessage message = EventMessage.obtain(getView());
                // Same split as the error path: "listen" gives 900039 and anything else gives
                // 900063.
                if (queryType.equals("listen")) {
                    message.what = 900039;
                } else {
                    message.what = 900063;
                }
                message.data = response;
                message.arg = pageNumber;
                message.send();
            }
        });
    }

    /**
     * 听力收藏题筛选
     */
    public void loadSelectionList(final String queryType) {
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        final JsonCacheManager<FavorQuestionSelectionResponse> cache = new JsonCacheManager<>();
        // The cache entry is keyed by type 25 with queryType as the label, so each query type
        // keeps its own filter choices.
        FavorQuestionSelectionResponse cached = cache.loadByTypeAndLabel(25, queryType + "", FavorQuestionSelectionResponse.class);

        // A cache hit is shown immediately, but the network request below is still sent. The view
        // can therefore receive 900041 twice, first with cached and then with fresh data.
        if (cached != null) {
            if (getView() == null) {
                return;
            }
            getView().hideLoading();

            showSelection(cached);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("queryType", queryType);
        Observable<FavorQuestionSelectionResponse> observable = apiService.getCollectTypeSelection(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));

        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<FavorQuestionSelectionResponse>() {
            @Override
            public void requestSuccess(FavorQuestionSelectionResponse selection) {
                onSelectionLoaded(selection);
            }

            @Override
            public void onRequestError(IxleriaException ixleriaException) {
                // Logging happens before the view check, so the failure is recorded even when the
                // view is gone.
                LogUtils.logError("FavorQuestionPresenterImpl:getPracticeSelectionList", ixleriaException.getErrorCode() + ":" + ixleriaException.getErrorMessage());
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                //若加载失败，则显示已缓存数据
                FavorQuestionSelectionResponse cached =
                        cache.loadByTypeAndLabel(25, queryType + "", FavorQuestionSelectionResponse.class);
                if (cached != null) {
                    showSelection(cached);
                }
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestPre() {
            }

            public void onSelectionLoaded(FavorQuestionSelectionResponse selection) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                // Only a non-null selection is saved, so a null reply never replaces the cached
                // entry. The null is still passed on, and the view gets 900041 with null data.
                if (selection != null) {
                    cache.saveByTypeAndLabel(25, queryType, selection);
                }

                showSelection(selection);
            }
        });
    }

    /**
     * Sends 900041 with the given selection. It does no view check of its own, so every caller
     * checks getView() before calling it.
     */
    private void showSelection(FavorQuestionSelectionResponse selection) {
        EventMessage message = EventMessage.obtain(getView());
        message.what = 900041;
        message.data = selection;
        message.send();
    }

    /**
     * 取消听力收藏
     *
     * @param childCode  答案
     * @param parentCode 题目
     */
    public void cancelFavorite(String childCode, String parentCode) {
        if (getView() == null) {
            return;
        }
        // The loading state shown here is cleared by whichever callback runs.
        getView().showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("childCode", childCode);
        // childCode and parentCode go into the map unchanged; HashMap accepts null values.
        map.put("parentCode", parentCode);
        Observable<BaseResponseMode> observable = apiService.cancelCollectedQuestion(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));

        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {
            @Override
            public void requestSuccess(BaseResponseMode response) {
                onCancelResult(response);
            }

            @Override
            public void onRequestError(IxleriaException ixleriaException) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                //重置收藏状态，显示为未收藏状态
                EventMessage message = EventMessage.obtain(getView());
                // Failure is reported as 900044 and success as 900043. On failure the message is
                // sent before the error is logged.
                message.what = 900044;
                message.send();
                LogUtils.logError("FavorQuestionPresenterImpl:getPracticeSelectionList", ixleriaException.getErrorCode() + ":" + ixleriaException.getErrorMessage());
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestPre() {
            }

            public void onCancelResult(BaseResponseMode response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                EventMessage message = EventMessage.obtain(getView());
                // Success sends 900043 without inspecting the response body.
                message.what = 900043;
                message.send();
            }
        });
    }

    /**
     * 检查听力收藏状态
     */
    public void checkFavorite(final String newQuestionCode) {
        // Unlike the other methods, this one sends its request even with no view attached and
        // shows no loading state; only the callbacks check for a view.
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("questionCode", newQuestionCode);
        Observable<BooleanResponse> observable = apiService.getCollectStateByOral(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));

        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BooleanResponse>() {
            @Override
            public void requestSuccess(BooleanResponse response) {
                onCheckResult(response);
            }

            @Override
            public void onRequestError(IxleriaException ixleriaException) {

                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                LogUtils.logError("FavorQuestionPresenterImpl:getPracticeSelectionList", ixleriaException.getErrorCode() + ":" + ixleriaException.getErrorMessage());
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestPre() {
            }

            public void onCheckResult(BooleanResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                // Built with new and passed straight to handleMessage instead of going through
                // send(). data carries the Boolean from response.isObj().
                EventMessage message = new EventMessage();
                message.what = 9000613;
                message.data = response.isObj();
                // Delivered synchronously through handleMessage, so the view handles it on the
                // callback's thread within this call.
                getView().handleMessage(message);
            }
        });
    }

    /**
     * 添加收藏题目的复习记录
     *
     * @param childCode  答案
     * @param parentCode 题目
     */
    public void addQuestionReview(String childCode, String parentCode) {
        // No loading state is shown here, though both callbacks call hideLoading. A failure is
        // only logged and the view gets no message.
        if (getView() == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("childCode", childCode);
        map.put("parentCode", parentCode);
        Observable<BaseResponseMode> observable = apiService.addQuestionReview(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));

        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {
            @Override
            public void requestSuccess(BaseResponseMode response) {
                onReviewResult(response);
            }

            @Override
            public void onRequestError(IxleriaException ixleriaException) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                LogUtils.logError("FavorQuestionPresenterImpl:getPracticeSelectionList", ixleriaException.getErrorCode() + ":" + ixleriaException.getErrorMessage());
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestPre() {
            }

            public void onReviewResult(BaseResponseMode response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                // Success is reported as 900047 with no data, built with new and passed straight
                // to handleMessage.
                EventMessage message = new EventMessage();
                message.what = 900047;
                getView().handleMessage(message);
            }
        });
    }

    /**
     * @param questionCode      题
     * @param parentQuestionCode 篇
     */
    public void loadRecordCount(final String questionCode, final String parentQuestionCode) {
        // Like loadSelectionList, this method shows cached data first and then refreshes it from
        // the network, here under cache type 36.
        if (getView() == null) {
            return;
        }
        final JsonCacheManager<RecordCountResponse> cache = new JsonCacheManager<>();
        // The cache label is the two codes joined with no separator; for example, "q1" and "p7"
        // give the label "q1p7".
        RecordCountResponse oralRecordCount = cache.loadByTypeAndLabel(36, questionCode + parentQuestionCode, RecordCountResponse.class);
        if (oralRecordCount != null) {
            if (getView() == null) {
                return;
            }
            getView().hideLoading();

            EventMessage message = EventMessage.obtain(getView());
            // The cached count goes out under the same 900071 code as the network result, so the
            // view may get 900071 twice.
            message.what = 900071;
            message.data = oralRecordCount;
            message.send();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        // questionCode is sent under the key "labelId".
        map.put("labelId", questionCode + "");
        map.put("parentQuestionCode", parentQuestionCode);
        Observable<RecordCountResponse> observable = apiService.getOralRecordCount(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));

        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<RecordCountResponse>() {
            @Override
            public void requestSuccess(RecordCountResponse response) {
                onRecordCountLoaded(response);
            }

            @Override
            public void onRequestError(IxleriaException ixleriaException) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                // On failure the exception goes to the application's handler first, then the view
                // gets 900072 with no data.
                BaseApplication.dealWithException(ixleriaException);
                EventMessage message = EventMessage.obtain(getView());
                message.what = 900072;
                message.send();
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestPre() {
            }

            public void onRecordCountLoaded(RecordCountResponse recordCount) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                EventMessage message = EventMessage.obtain(getView());
                message.what = 900071;
                message.data = recordCount;
                if (cache != null) {
                    // Saved under the same type and label used for the lookup above, so the next
                    // call shows this count from cache before its own request returns.
                    cache.saveByTypeAndLabel(36, questionCode + parentQuestionCode, recordCount);
                }
                message.send();
            }
        });
    }
}
