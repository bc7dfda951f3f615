/*
 * Reports study activity to the user-center service for a logged-in user, and each method returns
 * at once when LoginUtil reports no login. addStudyDuration sends all its arguments as given,
 * while modifyGrowthValue adds only the non-empty ones. Both add the stored sid and send through
 * NetworkManager with callbacks that do nothing, so callers learn of neither success nor failure.
 */
package com.ixleria.toefl2019.listen.presenter;

import android.text.TextUtils;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.api.UserCenterApi;
import com.ixleria.toefl2019.listen.base.DownloadPresenter;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

public class ListenRecordPresenter extends DownloadPresenter{
    /**
     * User-center service, set by the instance initializer below.
     */
    private UserCenterApi.UserCenterService api;

    {
        if (api == null) {
            api = UserCenterApi.getUserCenterService();
        }
    }
    /**
     * 上报做题用时，未登录时不上报
     */
    @Override
    public void addStudyDuration(String childQuestionCode, String code, String studyFrom, String labelId, String parentQuestionCode, String studyTime, String testResultId) {
        // Without a login the call returns silently; the caller is not told that nothing was sent.
        if (!LoginUtil.isLogin()) {
            return;
        }
        // All seven values are put as given, null or empty included. modifyGrowthValue drops
        // empty values instead.
        Map<String, String> map = new HashMap<>();
        map.put("childQuestionCode", childQuestionCode);
        map.put("code", code);
        map.put("studyFrom", studyFrom);
        map.put("labelId", labelId);
        map.put("parentQuestionCode", parentQuestionCode);
        map.put("studyTime", studyTime);
        map.put("testResultId", testResultId);
        // sid is the only value that does not come from the caller.
        map.put("sid", PrefsUtils.getSid());
        Observable<BaseResponseMode> observable = api.addStudyDuration(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));

        // No callback acts, so a failed report is neither retried nor logged.
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {
            @Override
            public void requestSuccess(BaseResponseMode o) {
                handleResponse(o);
            }

            @Override
            public void onRequestComplete() {

            }

            public void handleResponse(BaseResponseMode baseResponseMode){

            }

            @Override
            public void onRequestPre() {

            }

            @Override
            public void onRequestError(IxleriaException error) {

            }
        });
    }

    /**
     * 提交学习信息，空的参数不传；未登录时不提交
     */
    @Override
    public void modifyGrowthValue(String code, String bindingCode, String courseId, String productId, String labelId, String parentQuestionCode, String childQuestionCode, String uniquekey, String liveId) {
        if (!LoginUtil.isLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so either leaves the key out: code "" and
        // liveId null send neither key.
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        if (!TextUtils.isEmpty(bindingCode)) {
            map.put("bindingCode", bindingCode);
        }
        if (!TextUtils.isEmpty(courseId)) {
            map.put("courseId", courseId);
        }
        if (!TextUtils.isEmpty(labelId)) {
            map.put("labelId", labelId);
        }
        if (!TextUtils.isEmpty(parentQuestionCode)) {
            map.put("parentQuestionCode", parentQuestionCode);
        }
        if (!TextUtils.isEmpty(childQuestionCode)) {
            map.put("childQuestionCode", childQuestionCode);
        }
        if (!TextUtils.isEmpty(uniquekey)) {
            map.put("uniquekey", uniquekey);
        }
        if (!TextUtils.isEmpty(liveId)) {
            map.put("liveId", liveId);
        }
        // productId is checked last although it is the fourth argument; the order of puts has no
        // effect on a HashMap.
        if (!TextUtils.isEmpty(productId)) {
            map.put("productId", productId);
        }

        // sid is always sent, even when every other argument was empty.
        map.put("sid", PrefsUtils.getSid());
        Observable<BaseResponseMode> observable = api.modifyGrowthValue(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        // As in addStudyDuration, the result and any error are ignored.
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {
            @Override
            public void requestSuccess(BaseResponseMode o) {
                handleResponse(o);
            }


            public void handleResponse(BaseResponseMode baseResponseMode){

            }

            @Override
            public void onRequestPre() {

            }

            @Override
            public void onRequestComplete() {

            }

            @Override
            public void onRequestError(IxleriaException error) {

            }
        });
    }
}
