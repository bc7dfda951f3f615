/*
 * Sends the favourite-sentence requests through the ToeflApi service and
 * NetworkManager.requestByRxJava, and reports to the view by passing EventMessage objects to
 * handleMessage rather than by returning values. Both methods return early when no view is
 * attached, and each callback that does work checks the view again, since it may have detached
 * while the request was in flight.
 */
package com.ixleria.toefl2019.listen.presenter;

import android.view.Gravity;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.base.AnswerPresenter;
import com.ixleria.toefl2019.model.CollectSentenceResponse;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * Presenter for favourite sentences. changeSentenceFavor changes one sentence's favourite state, and
 * loadFavorSentences fetches the favourites of a question.
 */
public class FavorSentencePresenter extends AnswerPresenter {

    /**
     * Service fetched once in the constructor and reused by both requests.
     */
    ToeflApi.ToeflService favorService;

    public FavorSentencePresenter() {
        super();
        favorService = ToeflApi.getToeflService();
    }

    @Override
    public void changeSentenceFavor(final int intensiveType, String isFavorSentense, String questionCode,
                             String sentenceId, String labelId) {
        if (getView() == null) {
            return;
        }

        // Loading is shown here and hidden in both the success and the error path, but only if a
        // view is still attached at that point.
        getView().showLoading();

        Map<String, String> params = new HashMap<>();
        // operateType carries isFavorSentense unchanged, so the caller's value decides which
        // operation the server performs.
        params.put("operateType", isFavorSentense);
        params.put("questionCode", questionCode);
        params.put("sentenceId", sentenceId);
        params.put("labelId", labelId);
        // sid is read from PrefsUtils at call time; getRequestMap then builds the final request
        // map from these parameters.
        params.put("sid", PrefsUtils.getSid());
        Observable<BaseResponseMode> observable =
                favorService.modifySentenceState(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));

        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {

            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void requestSuccess(BaseResponseMode entity) {

                // Any successful response counts as success; the contents of entity are not
                // examined.
                handleResponse(entity);
            }

            @Override
            public void onRequestError(IxleriaException ke) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoading();
                LogUtils.debug("IntensiveListeningPresentImpl:updateSentenceFavorState", ke.getErrorCode() + ":" + ke.getErrorMessage());
                // On failure the error is logged and a centred toast is shown; no event reaches
                // the view.
                ToastUtils.showToast("句子收藏失败，请稍后重试", Gravity.CENTER);
            }

            private void handleResponse(BaseResponseMode entity) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoading();

                EventMessage mEventMessage = new EventMessage();
                mEventMessage.what = 900135;
                // The event carries only the caller's intensiveType, captured as final, not any
                // data from the server.
                mEventMessage.data = intensiveType;

                if (getView() != null) {
                    getView().handleMessage(mEventMessage);
                }
            }

        });
    }

    /**
     * Returns without a request when the user is not logged in, and shows no loading indicator,
     * unlike changeSentenceFavor.
     */
    @Override
    public void loadFavorSentences(String questionCode) {

        if (getView() == null) {
            return;
        }

        if (!LoginUtil.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("questionCode", questionCode);
        params.put("sid", PrefsUtils.getSid());
        Observable<CollectSentenceResponse> observable =
                favorService.getCollectSentenceByQuestion(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(params));

        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<CollectSentenceResponse>() {

            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void requestSuccess(CollectSentenceResponse entity) {
                LogUtils.debug("IntensiveListeningPresentImpl:queryFavorSentenceByLabel", "--------");

                if (getView() == null) {
                    return;
                }

                // A null response, null list or empty list sends no event, so the view keeps what
                // it already shows.
                if (entity == null || entity.getObj() == null || entity.getObj().size() <= 0) {
                    return;
                }

                EventMessage mEventMessage = new EventMessage();
                mEventMessage.what = 900133;
                mEventMessage.data = entity.getObj();

                getView().handleMessage(mEventMessage);

                LogUtils.debug("IntensiveListeningPresentImpl:queryFavorSentenceByLabel", "------+++++");
            }

            @Override
            public void onRequestError(IxleriaException ke) {
                if (getView() == null) {
                    return;
                }
                // Errors are only logged here; the view gets neither an event nor a toast.
                LogUtils.debug("IntensiveListeningPresentImpl:queryFavorSentenceByLabel", ke.getErrorCode() + ":" + ke.getErrorMessage());
            }

        });
    }

}
