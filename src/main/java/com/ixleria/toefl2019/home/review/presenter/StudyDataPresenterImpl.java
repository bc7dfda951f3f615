/*
 * Loads study calendar and study result data for the attached view, showing a cached copy first
 * and then a fresh copy from the network. Each load reads the JSON cache under a type number and a
 * label built from its day arguments, and posts any hit to the view as an EventMessage. It then
 * requests the same data through NetworkManager. On success the response is saved back under the
 * same key and posted again with the same message code, so the view may receive two messages per
 * load. On error only the loading indicator is hidden and the error is logged.
 */
package com.ixleria.toefl2019.home.review.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.StudyCalendarListResponse;
import com.ixleria.toefl2019.model.StudyResutltListResponse;
import com.ixleria.toefl2019.utils.JsonCacheManager;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

public class StudyDataPresenterImpl extends StudyDataPresenter {
    /**
     * API service obtained once in the constructor and used by both loads.
     */
    ToeflApi.ToeflService studyApi;

    public StudyDataPresenterImpl() {
        studyApi = ToeflApi.getToeflService();
    }

    @Override
    public void loadStudyCalendar(final long beginDay, final long endDay) {
        // Without an attached view nothing is loaded; the loading indicator shown next is hidden
        // on a cache hit, on success or on error.
        if (getView() == null) return;
        getView().showLoading();
        final JsonCacheManager jsonCacheManager = new JsonCacheManager<StudyCalendarListResponse>();
        // The cache label is the two day values joined as decimal text, e.g. begin 5 and end 40
        // give "540". handleCalendarResponse saves under the same label, so a later call with the
        // same days hits this entry.
        StudyCalendarListResponse cachedStudyCalendarListResponse = (StudyCalendarListResponse) jsonCacheManager.loadByTypeAndLabel(9, "" + beginDay + endDay, StudyCalendarListResponse.class);
        // A cache hit is shown at once but does not stop the network request below; the fresh
        // result is posted after it when it arrives.
        if (cachedStudyCalendarListResponse != null) {
            if (getView() == null){
                return;
            }
            getView().hideLoading();
            EventMessage eventMessage = new EventMessage();
            // Code 900025 marks calendar data for the view's handleMessage; the cached and the
            // fresh paths both use it.
            eventMessage.what = 900025;
            eventMessage.data = cachedStudyCalendarListResponse;
            getView().handleMessage(eventMessage);
        }
        // Request parameters are the session id from prefs plus both days as decimal strings,
        // passed through NetworkManager.getRequestMap before the call.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("sid", PrefsUtils.getSid());
        requestMap.put("begin", "" + beginDay);
        requestMap.put("end", "" + endDay);
        Observable<StudyCalendarListResponse> observable = studyApi.getStudyCalendarList(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(requestMap));
        NetworkManager.getInstance(BaseApplication.getBaseApplication())
                .requestByRxJava(observable, new BaseRequestCallback<StudyCalendarListResponse>() {
                    @Override
                    public void onRequestPre() {
                    }

                    @Override
                    public void requestSuccess(final StudyCalendarListResponse result) {
                        handleCalendarResponse(result);
                    }

                    @Override
                    public void onRequestError(IxleriaException e) {
                        // The view may have been detached while the request was in flight, so
                        // every callback checks it before touching it.
                        if (getView() == null)return;
                        getView().hideLoading();
                        // Failures only hide loading and log the error code and message; no
                        // message reaches the view, so a cached result already shown stays on
                        // screen.
                        LogUtils.log("ListenPractisePresenterImpl:getPracticeSelectionList", e.getErrorCode() + ":" + e.getErrorMessage());
                    }

                    public void handleCalendarResponse(StudyCalendarListResponse studyCalendarListResponse) {
                        if (getView() == null)return;
                        getView().hideLoading();
                        EventMessage eventMessageRequest = new EventMessage();
                        eventMessageRequest.what = 900025;
                        eventMessageRequest.data = studyCalendarListResponse;
                        // Saving happens before delivery, so the next load for the same begin and
                        // end days starts from this response.
                        jsonCacheManager.saveByTypeAndLabel(9, "" + beginDay + endDay, studyCalendarListResponse);
                        if (getView() != null) {
                            getView().handleMessage(eventMessageRequest);
                        }
                    }

                    @Override
                    public void onRequestComplete() {

                    }
                });
    }

    @Override
    public void loadStudyResult(final long currentDay) {
        // Same cache-then-network flow as loadStudyCalendar, but keyed by cache type 16 with the
        // single day as label (currentDay 7 gives "7") and posted with message code 900027.
        if (getView() == null) return;
        getView().showLoading();
        final JsonCacheManager jsonCacheManager = new JsonCacheManager<StudyResutltListResponse>();
        StudyResutltListResponse cachedStudyResultResponse = (StudyResutltListResponse) jsonCacheManager.loadByTypeAndLabel(16, "" + currentDay, StudyResutltListResponse.class);
        if (cachedStudyResultResponse != null) {
            if (getView() == null){
                return;
            }
            getView().hideLoading();
            EventMessage eventMessage = new EventMessage();
            eventMessage.what = 900027;
            // The cached and the fresh response both carry currentDay twice, as the message extra
            // and through setCurrentTime on the response, so the view can read the requested day
            // from either.
            eventMessage.extra = currentDay;
            cachedStudyResultResponse.setCurrentTime(currentDay);
            eventMessage.data = cachedStudyResultResponse;
            if (getView() != null) {
                getView().handleMessage(eventMessage);
            }
        }
        Map<String, String> studyResultParams = new HashMap<>();
        studyResultParams.put("sid", PrefsUtils.getSid());
        studyResultParams.put("currentDay", "" + currentDay);
        Observable<StudyResutltListResponse> resultObservable = studyApi.getStudyRecordList(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(studyResultParams));
        NetworkManager.getInstance(BaseApplication.getBaseApplication())
                .requestByRxJava(resultObservable, new BaseRequestCallback<StudyResutltListResponse>() {
                    @Override
                    public void onRequestPre() {
                    }

                    @Override
                    public void requestSuccess(final StudyResutltListResponse result) {
                        handleStudyResultResponse(result);
                    }

                    @Override
                    public void onRequestError(IxleriaException e) {
                        if (getView() == null)return;
                        getView().hideLoading();
                        LogUtils.log("ListenPractisePresenterImpl:getPracticeSelectionList", e.getErrorCode() + ":" + e.getErrorMessage());
                    }

                    public void handleStudyResultResponse(StudyResutltListResponse studyResutltListResponse) {
                        if (getView() == null)return;
                        getView().hideLoading();
                        EventMessage eventMessageRequest = new EventMessage();
                        eventMessageRequest.what = 900027;
                        // setCurrentTime runs before saving, so the cached copy also stores
                        // currentDay; the cache-hit path sets it again on load anyway.
                        studyResutltListResponse.setCurrentTime(currentDay);
                        eventMessageRequest.data = studyResutltListResponse;
                        eventMessageRequest.extra = currentDay;
                        jsonCacheManager.saveByTypeAndLabel(16, "" + currentDay, studyResutltListResponse);
                        if (getView() != null) {
                            getView().handleMessage(eventMessageRequest);
                        }
                    }

                    @Override
                    public void onRequestComplete() {

                    }
                });
    }
}
