/*
 * Lazily builds one Retrofit proxy for the upload server, using the base URL from ServerConfig,
 * and declares its four POST endpoints as RxJava Observables. Three endpoints send form-encoded
 * field maps, while the file upload sends a multipart part plus extra query parameters.
 */
package com.ixleria.toefl2019.api;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.model.UploadModel;
import com.ixleria.toefl2019.model.UploadProgressResponse;
import com.ixleria.toefl2019.utils.ServerConfig;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public class UploadApi {
    /**
     * Cached proxy that stays null until the first getUploadService call and is reused after that.
     */
    private static UploadService service;

    public static UploadService getUploadService() {
        // The proxy is built on first use only, so later calls keep the base URL read at that
        // moment even if ServerConfig changes afterwards.
        if (service == null) {
            service = NetworkManager.getInstance(BaseApplication.getBaseApplication())
                    .getRetrofit(ServerConfig.getInstance().getUploadUrl())
                    .create(UploadService.class);
        }
        return service;
    }

    public interface UploadService {
        @FormUrlEncoded
        @POST("/upload/live_vod_process/v1")
        Observable<UploadProgressResponse> uploadLiveVodProcess(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/upload/live_process")
        Observable<BaseResponseMode> uploadLiveProcess(@FieldMap Map<String, String> params);

        @Multipart
        @POST("/upload/file")
        Observable<UploadModel> uploadFile(@QueryMap Map<String, String> queryParams, @Part MultipartBody.Part file);

        @FormUrlEncoded
        @POST("/upload/live_time_stat")
        Observable<BaseResponseMode> uploadLiveTimeStat(@FieldMap Map<String, String> params);
    }
}
