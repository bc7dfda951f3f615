/*
 * Requests the player parameters of one live lesson and passes them to an ILiveView.
 * requestLiveParam turns every argument into a string entry of the request map and shows loading
 * while a view is attached. On success it calls playWithGK with the reply, the class id read from
 * the reply, and the caller's liveId and userLiveId. Errors are reported and loading is hidden
 * only while a view is still attached.
 */
package com.ixleria.toefl2019.live_calendar.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.api.LiveApi;
import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.live.ILiveView;
import com.ixleria.toefl2019.model.LiveParam;
import com.ixleria.toefl2019.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * Asks the server for the player parameters of a live lesson (type 1011) or its replay (1012) and
 * hands them to the view.
 */
public class LiveCalendarPresenter extends BasePresenter<ILiveView> {
    private LiveApi.LiveService api = LiveApi.getLiveService();

    public void requestLiveParam(int consumerType, final int liveId, int liveGroupId, int type, final int userLiveId,
                                 String orderNo, long productId, int productLine, int seasonId) {
        Map<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("consumerType", consumerType + "");
        map.put("liveId", liveId + "");
        map.put("liveGroupId", liveGroupId + "");
        map.put("type", type + "");
        // A null orderNo is sent as an empty string, so the key is always present.
        map.put("orderNo", orderNo == null ? "" : orderNo);
        map.put("productId", productId + "");
        map.put("productLine", productLine + "");
        map.put("seasonId", seasonId + "");
        if (getView() != null) {
            getView().showLoading();
        }
        NetworkManager manager = NetworkManager.getInstance(BaseApplication.getBaseApplication());
        manager.requestByRxJava(api.getLiveParams(manager.getRequestMap(map)), new BaseRequestCallback<LiveParam>() {
            @Override
            public void onRequestPre() {
            }

            @Override
            public void requestSuccess(LiveParam param) {
                if (getView() != null) {
                    // liveId and userLiveId are the caller's values, carried through final
                    // parameters. Only classId comes from the reply's obj.
                    getView().playWithGK(param, param.getObj().getClassId(), liveId, userLiveId);
                }
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() != null) {
                    // Errors that arrive after the view is gone are dropped without a report.
                    BaseApplication.dealWithException(e);
                }
            }

            @Override
            public void onRequestComplete() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }
}
