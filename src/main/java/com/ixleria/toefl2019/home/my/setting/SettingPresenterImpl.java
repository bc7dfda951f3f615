/*
 * Implements the settings presenter by sending requests through the shared NetworkManager and
 * reporting results to the attached view. checkUpdate sends the stored sid and the app id to the
 * config service; the two-argument overload forwards to it with isShowError false. A successful
 * check reaches the view as an EventMessage through handleMessage, while a failure shows only a
 * toast, and only when isShowError is set. userLogOut sends the sid to the logout endpoint, and
 * its callbacks do nothing. Each call on the view is guarded by a getView() null check, so results
 * that arrive after the view detaches are dropped.
 */
package com.ixleria.toefl2019.home.my.setting;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.api.ConfigApi;
import com.ixleria.toefl2019.api.LoginApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

public class SettingPresenterImpl extends AbsSettingPresenter {
    public static final int GET_CACHE_SIZE_SUCCESS = 0x65;

    /**
     * The response is delivered to the view as an EventMessage, with invokeType carried back in
     * arg.
     */
    @Override
    public void checkUpdate(String mAppId, final int invokeType, boolean isShowError) {
        AppMethodBeat.i(53347);
        // The sid is read from PrefsUtils on every call, so the request carries whatever session
        // id is stored at that moment.
        Map<String, String> params = new HashMap<>();
        params.put("sid", PrefsUtils.getSid());
        params.put("app_id", mAppId);
        Observable<CheckUpdateResponse> requestObservable = ConfigApi.getConfigService().checkUpdate(NetworkManager.getInstance(ToeflApp.getInstance()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(requestObservable, new BaseRequestCallback<CheckUpdateResponse>() {

            @Override
            public void onRequestPre() {

            }

            @Override
            public void onRequestComplete() {

            }

            @Override
            public void onRequestError(IxleriaException exception) {
                AppMethodBeat.i(53292);
                // A failure reaches the view only when isShowError is true. Through the
                // two-argument overload nothing is shown, and hideLoading is not called on this
                // path.
                if (getView() != null && isShowError) {
                    getView().toast(BaseApplication.getBaseApplication().getString(R.string.net_error));
                    getView().hideLoading();
                }
                AppMethodBeat.o(53292);
            }

            @Override
            public void requestSuccess(CheckUpdateResponse model) {
                AppMethodBeat.i(53291);
                EventMessage eventMessage = EventMessage.obtain();
                // message id of the check-update result
                eventMessage.what = 50007;
                eventMessage.data = model;
                eventMessage.arg = invokeType;
                // getView() is checked again before each call, so if no view is attached the
                // result is dropped without error.
                if (getView() != null) {
                    getView().handleMessage(eventMessage);
                }
                if (getView() != null) {
                    getView().hideLoading();
                }
                AppMethodBeat.o(53291);
            }
        });
        AppMethodBeat.o(53347);
    }

    @Override
    public void checkUpdate(String mAppId, final int invokeType) {
        AppMethodBeat.i(53348);
        // Forwards with isShowError false, so callers of this overload do not see failures.
        checkUpdate(mAppId, invokeType, false);
        AppMethodBeat.o(53348);
    }

    @Override
    public void userLogOut() {
        // Sends only the stored sid. Every callback below is empty, so neither success nor failure
        // is reported to the view.
        AppMethodBeat.i(53349);
        Map<String, String> params = new HashMap<>();
        params.put("sid", PrefsUtils.getSid());
        Observable<BaseResponseMode> requestObservable = LoginApi.getLoginService().logout(NetworkManager.getInstance(ToeflApp.getInstance()).getRequestMap(params));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(requestObservable, new BaseRequestCallback<BaseResponseMode>() {
            @Override
            public void requestSuccess(BaseResponseMode baseResponseMode) {

            }

            @Override
            public void onRequestError(IxleriaException exception) {

            }

            @Override
            public void onRequestPre() {

            }

            @Override
            public void onRequestComplete() {

            }
        });
        AppMethodBeat.o(53349);
    }

    @Override
    public void getOverdueCourseList(String appId, List<Object> courseIds) {

    }
}
