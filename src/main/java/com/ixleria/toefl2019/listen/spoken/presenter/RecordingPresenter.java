/*
 * Presenter for spoken-answer recordings: it loads the recording wall and the user's own
 * recordings, sends support and status changes, reports plays, uploads a recording file and
 * submits a final oral answer. Each request builds a string map that starts with the stored
 * session id, passes it through NetworkManager's getRequestMap, calls a ToeflApi or UploadApi
 * service and handles the reply in an anonymous BaseRequestCallback. Results reach the view as
 * EventMessage objects told apart by a numeric what code, sent either with send() on a message
 * obtained for the view or by calling getView().handleMessage directly. Callbacks recheck
 * getView() for null because the view may be gone when a reply arrives. The two list loaders show
 * a cached first page at once and then replace it with network data, caching page 0 again.
 */
package com.ixleria.toefl2019.listen.spoken.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.api.UploadApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.ListResponse;
import com.ixleria.toefl2019.model.MyRecordListResponse;
import com.ixleria.toefl2019.model.RecordSupportResponse;
import com.ixleria.toefl2019.model.RecordWallResponse;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.model.UploadModel;
import com.ixleria.toefl2019.utils.FileHashUtils;
import com.ixleria.toefl2019.utils.JsonCacheManager;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 口语录音专用presenter
 */

public class RecordingPresenter extends RecordWallPresenter {
    /**
     * Service for every request except the file upload; set once in the constructor and
     * package-visible.
     */
    ToeflApi.ToeflService api;
    /**
     * Used only by uploadRecordFile to send the recording file.
     */
    private UploadApi.UploadService uploader;

    /**
     * Both services are fetched once per presenter, so every call on this instance shares them.
     */
    public RecordingPresenter() {
        api = ToeflApi.getToeflService();
        uploader = UploadApi.getUploadService();
    }

    /**
     * Loads one page of the recording wall. On a refresh (pageNo 0) the view can get 900063 twice:
     * first with the cached copy, then with the network result. A later page goes straight to the
     * network. Failure sends 900064 with no data.
     */
    @Override
    public void getRecordWallList(long labelId, int pageNo, int pageSize, String parentQuestionCode) {
        if (getView() == null) {
            return;
        }
        /**
         * 获取缓存数据
         */
        JsonCacheManager <RecordWallResponse> cacheManager = new JsonCacheManager <>();
        // Only page 0 is read from cache; later pages come only from the network.
        if (pageNo == 0) {//  当为刷新的时候去读取缓存
            // The cache key is cache type 34 plus labelId joined to parentQuestionCode as text, so
            // labelId 12 with code "A3" reads the entry for "12A3".
            RecordWallResponse objResponse = cacheManager.loadByTypeAndLabel(34, labelId + parentQuestionCode, RecordWallResponse.class);
            if (null != objResponse) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                EventMessage eventMsg = EventMessage.obtain(getView());
                eventMsg.what = 900063;
                eventMsg.data = objResponse;
                // arg carries the requested page, here always 0, the same field the network result
                // fills.
                eventMsg.arg = pageNo;
                eventMsg.send();
            }
        }
        /**
         * 网络请求
         */
        Map <String, String> dataMap = new HashMap <>();
        // All values are sent as strings; numbers are turned into text by appending "".
        dataMap.put("sid", PrefsUtils.getSid());
        dataMap.put("pageNo", pageNo + "");
        dataMap.put("pageSize", pageSize + "");
        dataMap.put("labelId", labelId + "");
        dataMap.put("parentQuestionCode", parentQuestionCode);
        // The raw map goes through getRequestMap before the call, as in every request in this
        // presenter.
        Observable <RecordWallResponse> obs = api.getRecordWallList(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(dataMap));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(obs, new BaseRequestCallback <RecordWallResponse>() {
            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(RecordWallResponse obj) {
                onWallLoaded(obj);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Logs the server error code and message before the shared exception handling.
                LogUtils.e("SpokenPresententerImpl:getRecordingWallList", e.getErrorCode()+ ":请求失败" + e.getErrorMessage());
                BaseApplication.dealWithException(e);
                EventMessage eventMsg = EventMessage.obtain(getView());
                eventMsg.what = 900064;
                eventMsg.send();
            }

            @Override
            public void onRequestComplete() {

            }

            // Helper on the anonymous callback, reached only from requestSuccess; it uses pageNo,
            // labelId, parentQuestionCode and cacheManager captured from the enclosing call.
            public void onWallLoaded(RecordWallResponse obj) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                EventMessage eventMsg = EventMessage.obtain(getView());
                eventMsg.what = 900063;
                eventMsg.data = obj;
                eventMsg.arg = pageNo;
                // cacheManager is always set by the outer method; only page 0 is saved, so the
                // cache holds the first page that the next refresh shows first.
                if (cacheManager != null && pageNo == 0) {    //当返回第一页数据时缓存数据
                    cacheManager.saveByTypeAndLabel(34, labelId + parentQuestionCode, obj);
                }
                eventMsg.send();
            }
        });

    }

    /**
     * 获取我的练习
     */
    @Override
    public void getMyRecordList(long labelId, int pageNo, int pageSize, String parentQuestionCode) {
        // Same flow as getRecordWallList for the user's own recordings, using cache type 35 and
        // message code 900065.
        if (getView() == null) {
            return;
        }
        /**
         * 获取缓存数据
         */
        JsonCacheManager <MyRecordListResponse> cacheManager = new JsonCacheManager <>();
        if (pageNo == 0) {//  当为刷新的时候去读取缓存
            // Key is labelId joined to parentQuestionCode, like the wall, but under type 35 so the
            // two lists never share an entry.
            MyRecordListResponse objResponse = cacheManager.loadByTypeAndLabel(35, labelId + parentQuestionCode, MyRecordListResponse.class);
            if (null != objResponse) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                EventMessage eventMsg = EventMessage.obtain(getView());
                eventMsg.what = 900065;
                eventMsg.data = objResponse;
                eventMsg.arg = pageNo;
                eventMsg.send();
            }
        }
        /**
         * 网络请求
         */
        Map <String, String> dataMap = new HashMap <>();
        dataMap.put("sid", PrefsUtils.getSid());
        dataMap.put("pageNo", pageNo + "");
        dataMap.put("pageSize", pageSize + "");
        dataMap.put("labelId", labelId + "");
        dataMap.put("parentQuestionCode", parentQuestionCode);
        Observable <MyRecordListResponse> obs = api.getOralRecords(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(dataMap));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(obs, new BaseRequestCallback <MyRecordListResponse>() {
            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(MyRecordListResponse obj) {
                onMyRecordsLoaded(obj);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                LogUtils.e("SpokenPresententerImpl:getRecordingWallList", e.getErrorCode() + ":请求失败" + e.getErrorMessage());
                BaseApplication.dealWithException(e);
                EventMessage eventMsg = EventMessage.obtain(getView());
                // Failure reuses code 900065 with no data or arg set, unlike the wall, which has a
                // separate failure code.
                eventMsg.what = 900065;
                eventMsg.send();
            }

            @Override
            public void onRequestComplete() {

            }

            public void onMyRecordsLoaded(MyRecordListResponse obj) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                EventMessage eventMsg = EventMessage.obtain(getView());
                eventMsg.what = 900065;
                eventMsg.data = obj;
                eventMsg.arg = pageNo;
                if (cacheManager != null && pageNo == 0) {    //当返回第一页数据时缓存数据
                    // As with the wall, the first page is saved before the message is sent.
                    cacheManager.saveByTypeAndLabel(35, labelId + parentQuestionCode, obj);
                }
                eventMsg.send();

            }
        });

    }

    /**
     * Sends a support for record id. The support flag is not sent to the server; it is only echoed
     * back in the success message. Success sends 900073, failure 900074.
     */
    @Override
    public void supportRecord(long id, int userType, boolean support) {
        if (getView() == null) {
            return;
        }
        Map <String, String> dataMap = new HashMap <>();
        dataMap.put("sid", PrefsUtils.getSid());
        dataMap.put("id", id + "");
        dataMap.put("userType", userType + "");
        Observable <RecordSupportResponse> obs = api.supportRecord(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(dataMap));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(obs, new BaseRequestCallback <RecordSupportResponse>() {
            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(RecordSupportResponse obj) {
                onSupportLoaded(obj);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                BaseApplication.dealWithException(e);
                EventMessage eventMsg = EventMessage.obtain(getView());
                eventMsg.what = 900074;
                eventMsg.send();
            }

            @Override
            public void onRequestComplete() {
            }

            public void onSupportLoaded(RecordSupportResponse result) {

                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                EventMessage eventMsg = EventMessage.obtain(getView());
                eventMsg.what = 900073;
                HashMap <String, Integer> params = new HashMap <>();
                // The cast keeps the low 32 bits of the long id, so an id above Integer.MAX_VALUE
                // appears changed in the message.
                params.put("id", (int) id);
                params.put("userType", userType);
                // The flag is echoed as 1 for true and 0 for false.
                params.put("isSupport", support ? 1 : 0);
                eventMsg.data = params;
                eventMsg.send();
            }
        });
    }

    /**
     * Changes a record's status. Loading is shown before the request and hidden on either outcome;
     * the requested status is returned in arg with 900069 on success and 900070 on failure.
     */
    @Override
    public void updateRecordStatus(String id, final String status) {
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        Map <String, String> dataMap = new HashMap <>();
        dataMap.put("sid", PrefsUtils.getSid());
        dataMap.put("id", id + "");
        // status is sent as given, with no check on its value.
        dataMap.put("status", status);
        Observable <BaseResponseMode> obs = api.updateRecordStatus(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(dataMap));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(obs, new BaseRequestCallback <BaseResponseMode>() {
            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(BaseResponseMode obj) {
                onStatusUpdated(obj);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                BaseApplication.dealWithException(e);
                EventMessage eventMsg = EventMessage.obtain(getView());
                eventMsg.what = 900070;
                eventMsg.arg = status;
                // For error code 99990 the server's message is also shown as a toast, after the
                // shared exception handling.
                if (e.getErrorCode() == 99990) {
                    BaseApplication.toast(e.getErrorMessage());
                }
                eventMsg.send();
            }

            @Override
            public void onRequestComplete() {
            }

            public void onStatusUpdated(BaseResponseMode result) {

                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                EventMessage eventMsg = EventMessage.obtain(getView());
                eventMsg.what = 900069;
                eventMsg.data = result;
                eventMsg.arg = status;
                eventMsg.send();
            }
        });
    }

    /**
     * Reports a play of a record. Nothing is sent to the view: success only checks the view, and
     * failure only hides loading.
     */
    @Override
    public void playRecord(int userType, int id) {
        if (getView() == null) {
            return;
        }
        Map <String, String> dataMap = new HashMap <>();
        dataMap.put("sid", PrefsUtils.getSid());
        dataMap.put("userType", userType + "");
        dataMap.put("id", id + "");
        Observable <BaseResponseMode> obs = api.playRecord(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(dataMap));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(obs, new BaseRequestCallback <BaseResponseMode>() {
            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(BaseResponseMode obj) {
                onStatusUpdated(obj);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
            }

            @Override
            public void onRequestComplete() {
            }

            // This onStatusUpdated has no effect beyond the view check.
            public void onStatusUpdated(BaseResponseMode result) {

                if (getView() == null) {
                    return;
                }
            }
        });
    }

    /**
     * 上传录音
     */
    @Override
    public void uploadRecording(String filePath, String tag) {
        // This entry always passes isSubmit true, so through it success gives 70014 and failure
        // 70015.
        uploadRecordFile(filePath, tag, true);
    }

    /**
     * Uploads one recording file. A missing file returns at once and sends nothing to the view.
     * Unlike the other methods, a null view does not stop the upload; only the loading display and
     * the messages depend on it.
     */
    private void uploadRecordFile(String filePath, final String tag, final boolean isSubmit) {
        final File rawFile = new File(filePath);
        if (!rawFile.exists()) {
            return;
        }

        // The whole file is the request body, with media type multipart/form-data.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), rawFile);
        // Form field "file"; the sent name is the current time in milliseconds, an underscore and
        // the local name, so answer.amr goes out as something like 1234567890123_answer.amr.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + "_" + rawFile.getName(), requestBody);
        HashMap <String, String> stringMap = new HashMap <>();
        stringMap.put("sid", PrefsUtils.getSid());
        // shaCode is the SHA-256 of the file's content, read from a new File for the same path.
        stringMap.put("shaCode", FileHashUtils.getFileSha256(new File(filePath)));
        // The upload path gets NetworkManager through ToeflApp's instance rather than
        // BaseApplication.
        Map <String, String> requestDataMap = NetworkManager.getInstance(ToeflApp.getInstance()).getRequestMap(stringMap);
        if (getView() != null) {
            getView().showLoading("录音上传中");
        }
        Observable <UploadModel> obs = uploader.uploadFile(requestDataMap, part);
        NetworkManager.getInstance(ToeflApp.getInstance()).requestByRxJava(obs, new BaseRequestCallback <UploadModel>() {
            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(UploadModel obj) {
                onUploadSuccess(obj);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() != null) {
                    getView().hideLoading();
                    // These messages are handed straight to handleMessage rather than sent. On
                    // failure the tag is in data; on success it is in arg and the upload result is
                    // in data.
                    EventMessage msg = EventMessage.obtain();
                    msg.data = tag;
                    if (isSubmit) {
                        // 70015 marks a failed upload from the submit path; 70115 is used when
                        // isSubmit is false.
                        msg.what = 70015;
                    } else {
                        msg.what = 70115;
                    }
                    getView().handleMessage(msg);
                }
            }

            @Override
            public void onRequestComplete() {
            }

            public void onUploadSuccess(UploadModel uploadModel) {
                if (getView() == null) {
                    return;
                }
                EventMessage msg = EventMessage.obtain();
                msg.data = uploadModel;
                msg.arg = tag;
                // what is set only when isSubmit is true.
                if (isSubmit) {
                    msg.what = 70014;
                }
                if (getView() != null) {
                    getView().hideLoading();
                }
                getView().handleMessage(msg);
            }
        });

    }


    /**
     * 口语答题提交最终答案
     */
    @Override
    public void submitFinalAnswer(String testResultId, String labelId, String oralCode, String recordingUrl, String recordingTimeConsuming, String testTimeConsuming) {
        // Submits the final oral answer. All values are strings sent as given. oralCode is sent as
        // parentQuestionCode and testTimeConsuming as timeConsuming, and studyFrom is always
        // "oral_answer".
        if (getView() == null) {
            return;
        }
        Map <String, String> dataMap = new HashMap <>();
        dataMap.put("sid", PrefsUtils.getSid());
        dataMap.put("labelId", labelId);
        dataMap.put("parentQuestionCode", oralCode);
        dataMap.put("recordingTimeConsuming", recordingTimeConsuming);
        dataMap.put("timeConsuming", testTimeConsuming);
        dataMap.put("testResultId", testResultId);
        dataMap.put("recordingUrl", recordingUrl);
        dataMap.put("studyFrom", "oral_answer");
        Observable <ListResponse <TopicResultListResponse.ObjBean.TestResultProcessVosBean>> obs = api.submitFinalAnswer(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(dataMap));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(obs, new BaseRequestCallback <ListResponse <TopicResultListResponse.ObjBean.TestResultProcessVosBean>>() {
            @Override
            public void onRequestPre() {

            }

            @Override
            public void requestSuccess(ListResponse <TopicResultListResponse.ObjBean.TestResultProcessVosBean> obj) {
                onOralAnswerSubmitted(obj);
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                // A new EventMessage is built and handed straight to the view, 900132 on failure,
                // before the shared exception handling runs.
                EventMessage message = new EventMessage();
                message.what = 900132;
                getView().handleMessage(message);
                BaseApplication.dealWithException(e);
            }

            @Override
            public void onRequestComplete() {
            }

            public void onOralAnswerSubmitted(ListResponse <TopicResultListResponse.ObjBean.TestResultProcessVosBean> obj) {
                if (getView() == null) {
                    return;
                }
                EventMessage message = new EventMessage();
                message.what = 900131;
                // Only the response's obj payload is passed on with 900131, not the whole
                // response.
                message.data = obj.getObj();
                getView().handleMessage(message);
            }
        });

    }
}
