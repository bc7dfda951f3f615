/*
 * Loads the wrong-question list and its selection list from the server and passes results to the
 * attached view as EventMessage objects. queryFavorWrongList first shows a cached first page from
 * cache type 23, labelled by screenId. It then requests fresh data, saves a successful first page
 * back into that cache, and routes both success and failure through showFavorWrongList with the
 * page number. queryFavorSelectionList goes to the network first and reads its type-22 cache only
 * when the request fails. The callbacks re-check getView() because a response can arrive after it
 * has become null.
 */
package com.ixleria.toefl2019.listen.favor.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.FavorErrorListResponse;
import com.ixleria.toefl2019.model.FavorErrorSelectionResponse;
import com.ixleria.toefl2019.utils.JsonCacheManager;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

public class FavorWrongPresenter extends FavorQuestionPresenter {

    /**
     * Set once in the constructor and shared by both request methods.
     */
    ToeflApi.ToeflService service;

    public FavorWrongPresenter() {
        AppMethodBeat.i(54457);
        service = ToeflApi.getToeflService();
        AppMethodBeat.o(54457);
    }

    /**
     * pageNumber 0 is the only page that reads or writes the cache. The cache label is screenId as
     * text, so screenId 0 is cached under "0" but sent to the server as an empty string, while
     * screenId 5 uses "5" for both.
     */
    public void queryFavorWrongList(int pageNumber, int pageSize, int screenId){
        AppMethodBeat.i(54458);
        if(getView()==null) {
            AppMethodBeat.o(54458);
            return;
        }
        final JsonCacheManager cache = new JsonCacheManager();
        // The cached copy goes out with the same event id the network success uses. For page 0 the
        // view can therefore get that event twice: once from cache and once from the fresh
        // response.
        if (pageNumber == 0) {
            FavorErrorListResponse localCacheData = (FavorErrorListResponse) cache.loadByTypeAndLabel(23,
                    ""+screenId, FavorErrorListResponse.class);
            if (localCacheData != null) {
                if(getView()==null) {
                    AppMethodBeat.o(54458);
                    return;
                }
                getView().hideLoading();
                EventMessage message = EventMessage.obtain(getView());
                message.what = 900035;
                message.data = localCacheData;
                message.arg = pageNumber;
                message.send();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("sid", PrefsUtils.getSid());
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "" + pageSize);
        // A screenId of 0 sends an empty filter instead of "0".
        if(screenId == 0){
            params.put("screenId","");
        } else {
            params.put("screenId",""+screenId);
        }
        Observable<FavorErrorListResponse> requestObserver = service.getErrorQuestionList(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(requestObserver, new BaseRequestCallback<FavorErrorListResponse>() {
            @Override
            public void onRequestPre() {
            }
            @Override
            public void onRequestComplete() {
            }
            @Override
            public void requestSuccess(FavorErrorListResponse data) {
                AppMethodBeat.i(54466);
                onListLoaded(data);
                AppMethodBeat.o(54466);
            }
            /**
             * 错题列表
             */
            public void onListLoaded(FavorErrorListResponse data) {
                AppMethodBeat.i(54464);
                if(getView()==null) {
                    AppMethodBeat.o(54464);
                    return;
                }
                getView().hideLoading();
                // Only page 0 is stored, so loading page 3 never replaces the cached first page.
                if (cache != null && pageNumber == 0) {
                    cache.saveByTypeAndLabel(23, ""+screenId, data);
                }
                showFavorWrongList(data, 900035, pageNumber);
                AppMethodBeat.o(54464);
            }
            @Override
            public void onRequestError(IxleriaException e) {
                AppMethodBeat.i(54465);
                if(getView()==null) {
                    AppMethodBeat.o(54465);
                    return;
                }
                getView().hideLoading();
                LogUtils.log("FavorWrongPresenterImpl:queryFavorWrongList", "e.getErrorCode()=" + e.getErrorCode() + ":" + e.getErrorMessage());
                BaseApplication.dealWithException(e);
                // Failure sends null data under its own event id, and the page number still
                // travels in arg.
                showFavorWrongList(null, 900036, pageNumber);
                AppMethodBeat.o(54465);
            }
        });
        AppMethodBeat.o(54458);
    }

    /**
     * 显示收藏列表
     */
    private void showFavorWrongList(FavorErrorListResponse errorListResponse, int eventId, int pageNum){
        AppMethodBeat.i(54459);
        if(getView()==null) {
            AppMethodBeat.o(54459);
            return;
        }
        EventMessage message = EventMessage.obtain(getView());
        message.what = eventId;
        message.data = errorListResponse;
        message.arg = pageNum;
        message.send();
        AppMethodBeat.o(54459);
    }

    /**
     * Has no paging or filter and shows nothing from cache up front. The cache matters here only
     * as the error fallback.
     */
    public void queryFavorSelectionList() {
        AppMethodBeat.i(54460);
        if(getView()==null) {
            AppMethodBeat.o(54460);
            return;
        }
        final JsonCacheManager cache = new JsonCacheManager();
        Map<String, String> params = new HashMap<>();
        params.put("sid", PrefsUtils.getSid());
        Observable<FavorErrorSelectionResponse> requestObserver =service.getErrorNoteSelection(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(requestObserver, new BaseRequestCallback<FavorErrorSelectionResponse>() {
            @Override
            public void onRequestPre() {
            }
            @Override
            public void onRequestComplete() {
            }
            @Override
            public void requestSuccess(FavorErrorSelectionResponse data) {
                AppMethodBeat.i(54456);
                onSelectionLoaded(data);
                AppMethodBeat.o(54456);
            }
            /**
             * 收藏选项列表
             */
            public void onSelectionLoaded(FavorErrorSelectionResponse data) {
                AppMethodBeat.i(54454);
                if(getView()==null) {
                    AppMethodBeat.o(54454);
                    return;
                }
                getView().hideLoading();
                // Each successful response replaces the type-22 cache that onRequestError falls
                // back to.
                cache.saveByType(22, data);
                showFavorSelectionList(data, 900037);
                AppMethodBeat.o(54454);
            }
            @Override
            public void onRequestError(IxleriaException e) {
                AppMethodBeat.i(54455);
                LogUtils.log("ListenPractisePresenterImpl:getPracticeSelectionList", e.getErrorCode() + ":" + e.getErrorMessage());
                if(getView()==null) {
                    AppMethodBeat.o(54455);
                    return;
                }
                getView().hideLoading();
                // A cached copy is sent with the success id 900037, so the view cannot tell stale
                // data from fresh. Only when nothing is cached does it get 900038 with null.
                FavorErrorSelectionResponse cacheResponse = (FavorErrorSelectionResponse) cache.loadByType(22, FavorErrorSelectionResponse.class);
                if (cacheResponse != null) {
                    if(getView()==null) {
                        AppMethodBeat.o(54455);
                        return;
                    }
                    showFavorSelectionList(cacheResponse, 900037);
                } else {
                    showFavorSelectionList(null, 900038);
                }
                AppMethodBeat.o(54455);
            }
        });
        AppMethodBeat.o(54460);
    }
    /**
     * 显示收藏选项列表
     */
    private void showFavorSelectionList(FavorErrorSelectionResponse favorSelectionResponse, int eventId){
        AppMethodBeat.i(54461);
        if(getView()==null) {
            AppMethodBeat.o(54461);
            return;
        }
        EventMessage message = EventMessage.obtain(getView());
        message.what = eventId;
        message.data = favorSelectionResponse;
        message.send();
        AppMethodBeat.o(54461);
    }
}
