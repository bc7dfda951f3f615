/*
 * Implements the favourite-sentence presenter. Each operation puts the session id from PrefsUtils
 * into a HashMap, wraps it with NetworkManager.getRequestMap, calls a ToeflService method and runs
 * it through requestByRxJava. Unlike the question presenter, results go to the view by calling
 * getView().handleMessage directly rather than EventMessage.send(). Page 0 of the sentence list is
 * kept in JsonCacheManager under type 2: it is shown first, then replaced by the network result,
 * which is saved again. Later pages always come from the network. refreshSentence sends its
 * request and only clears the loading state afterwards, giving the view no message.
 */
package com.ixleria.toefl2019.listen.favor.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.api.ToeflApi.ToeflService;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.FavorSentenceListResponse;
import com.ixleria.toefl2019.utils.JsonCacheManager;
import com.ixleria.toefl2019.utils.PrefsUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

public class FavorSentencePresenterImpl extends FavorSentencePresenter {
    /**
     * Created once in the constructor and shared by all three request methods.
     */
    ToeflService apiService;

    public FavorSentencePresenterImpl() {
        apiService = ToeflApi.getToeflService();
    }

    /**
     * 更改句子收藏状态
     *
     * @param sentenceId  句子id
     */
    @Override
    public void updateSentenceState(final int labelId, String questionCode, int sentenceId, final int operateType) {
        // With no view attached, nothing is sent.
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        // Integer arguments are sent as decimal strings; for example, sentenceId 15 becomes "15".
        // operateType is passed through unchanged.
        map.put("sentenceId", sentenceId + "");
        map.put("questionCode", questionCode);
        map.put("labelId", labelId + "");
        map.put("operateType", operateType + "");
        Observable<BaseResponseMode> observable = apiService.modifySentenceState(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));

        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {
            @Override
            public void requestSuccess(BaseResponseMode response) {
                onUpdateResult(response);
            }

            @Override
            public void onRequestError(IxleriaException ixleriaException) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                BaseApplication.dealWithException(ixleriaException);
                EventMessage message = EventMessage.obtain(getView());
                // Failure and success both use 900012. The failure message sets no data, while
                // success sets data to the response.
                message.what = 900012;
                getView().handleMessage(message);
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestPre() {
            }

            public void onUpdateResult(BaseResponseMode response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                EventMessage message = EventMessage.obtain(getView());
                message.what = 900012;
                message.data = response;
                getView().handleMessage(message);
            }
        });
    }

    /**
     * 加载收藏句型列表
     *
     * @param page     页数
     * @param pageSize 每页条数
     */
    @Override
    public void loadSentenceList(final int page, int pageSize) {
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        final JsonCacheManager<FavorSentenceListResponse> cache = new JsonCacheManager<>();

        // Only page 0 is read from the cache. For example, page 0 shows the cached list and then
        // sends the request, while page 1 goes straight to the network.
        if (page == 0) {
            FavorSentenceListResponse cached = cache.loadByType(2, FavorSentenceListResponse.class);
            if (cached != null) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                // The cached first page is dispatched with page 0, so the view can receive 900013
                // for page 0 twice: once from cache and once from the network.
                dispatchSentenceList(cached, 900013, page);
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("pageNumber", page + "");
        map.put("pageSize", pageSize + "");
        Observable<FavorSentenceListResponse> observable = apiService.getCollectSentenceList(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));

        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<FavorSentenceListResponse>() {
            @Override
            public void requestSuccess(FavorSentenceListResponse response) {
                onSentenceListLoaded(response);
            }

            @Override
            public void onRequestError(IxleriaException ixleriaException) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                // A failure is still dispatched under the list code, with null data and the
                // requested page, so the view handles failure through its list path.
                dispatchSentenceList(null, 900013, page);
                // The view is told about the failure before the exception reaches the
                // application's handler.
                BaseApplication.dealWithException(ixleriaException);
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestPre() {
            }

            public void onSentenceListLoaded(FavorSentenceListResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                // Only page 0 is saved, overwriting the previously cached first page, so the cache
                // always holds the latest first page that was fetched.
                if (cache != null && page == 0) {
                    cache.saveByType(2, response);
                }
                dispatchSentenceList(response, 900013, page);
            }
        });
    }

    /**
     * Forwards the given code and page unchanged. The data can be null, either from a failed
     * request or from a null response.
     */
    private void dispatchSentenceList(FavorSentenceListResponse cached, int sentenceListLoaded, int page) {
        // Checks for a view itself, so callers on both the cache and network paths can call it
        // directly. The page number goes into extra rather than arg.
        if (getView() == null) {
            return;
        }
        EventMessage message = EventMessage.obtain(getView());
        message.what = sentenceListLoaded;
        message.data = cached;
        message.extra = page;
        getView().handleMessage(message);
    }

    /**
     * 刷新句子
     */
    @Override
    public void refreshSentence(String sentenceId, String questionCode) {
        // No view check or loading state before the request. Both outcomes only clear the loading
        // state, the view gets no message, and a failure is not passed to dealWithException.
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("sentenceId", sentenceId);
        map.put("questionCode", questionCode);
        Observable<BaseResponseMode> observable = apiService.addSentenceReviewCount(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));

        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {
            @Override
            public void requestSuccess(BaseResponseMode response) {
                onRefreshResult(response);
            }

            @Override
            public void onRequestError(IxleriaException ixleriaException) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestPre() {
            }

            public void onRefreshResult(BaseResponseMode response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
            }
        });
    }
}
