/*
 * Talks to the config service for one live lesson, keyed by the session id, liveId and groupId,
 * with productId added. loadLiveEvaluate asks whether the lesson has been evaluated and reports
 * the answer on the global EventBus, not to the attached view. submitLiveEvaluate sends the stars
 * and text, shows loading on the attached view while the request runs, stores the evaluation in
 * prefs when it succeeds, and then notifies the view with 10042. Every view call is guarded,
 * because a page may detach while a request is still in flight.
 */
package com.ixleria.toefl2019.home.my.mycourse.live.presenter;

import android.os.Message;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.api.ConfigApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.LiveEvaluate;
import com.ixleria.toefl2019.model.LiveEvaluateResponse;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.bus.EventBus;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * A lesson not evaluated yet is posted on the bus as 10040, which opens the evaluation page.
 */
public class LiveEvaluatePresenterImpl extends LiveEvaluatePresenter {

    @Override
    public void loadLiveEvaluate(final int liveId, final int groupId, final long productId) {
        // productId is not part of this map here; it is passed to getLiveEvaluate as a separate
        // argument.
        Map<String, String> params = params(liveId, groupId);
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(
                ConfigApi.getConfigService().getLiveEvaluate(productId, NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params)),
                new BaseRequestCallback<LiveEvaluateResponse>() {
                    @Override
                    public void onRequestPre() {
                    }

                    @Override
                    public void requestSuccess(LiveEvaluateResponse response) {
                        // A missing obj or a lesson that is already evaluated posts nothing, and
                        // request errors are ignored, so in every one of those cases the
                        // evaluation page simply does not open.
                        if (response.getObj() != null && !response.getObj().getHasEvaluate()) {
                            LiveEvaluate liveEvaluate = new LiveEvaluate();
                            liveEvaluate.liveId = liveId;
                            liveEvaluate.groupId = groupId;
                            liveEvaluate.productId = productId;
                            Message message = Message.obtain();
                            message.what = 10040;
                            message.obj = liveEvaluate;
                            // The LiveEvaluate carries the three ids so that whoever handles 10040
                            // can open the page for this exact lesson.
                            EventBus.getInstance().post(message);
                        }
                    }

                    @Override
                    public void onRequestError(IxleriaException e) {
                    }

                    @Override
                    public void onRequestComplete() {
                    }
                });
    }

    @Override
    public void submitLiveEvaluate(int liveId, int groupId, long productId, final String content, final int score) {
        Map<String, String> params = params(liveId, groupId);
        // Every value goes into the map as a string, so productId 123 and score 4 are sent as
        // "123" and "4".
        params.put("productId", productId + "");
        params.put("evaluateContent", content);
        params.put("evaluateScore", score + "");
        // showLoading here is matched by the hideLoading call in both the success and the error
        // callback.
        if (getView() != null) {
            getView().showLoading();
        }
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(
                ConfigApi.getConfigService().submitLiveEvaluate(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params)),
                new BaseRequestCallback<BaseResponseMode>() {
                    @Override
                    public void onRequestPre() {
                    }

                    @Override
                    public void requestSuccess(BaseResponseMode response) {
                        // The evaluation is saved even when no view is attached any more, so the
                        // next evaluation page is still prefilled.
                        PrefsUtils.saveEvaluation(content, score);
                        if (getView() != null) {
                            getView().hideLoading();
                            // 10042 is delivered only to the view that was attached when the reply
                            // arrived; LiveEvaluateActivity closes itself when it receives it.
                            EventMessage message = EventMessage.obtain(getView());
                            message.what = 10042;
                            message.send();
                        }
                    }

                    @Override
                    public void onRequestError(IxleriaException e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().toast(e.getErrorMessage());
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                    }
                });
    }

    /**
     * Builds a new HashMap on every call, so each request can add its own keys without changing
     * another request's map; ints are turned into strings, so liveId 57 becomes "57".
     */
    private static Map<String, String> params(int liveId, int groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", PrefsUtils.getSid());
        params.put("liveId", liveId + "");
        params.put("groupId", groupId + "");
        return params;
    }
}
