/*
 * Fetches a file from a URL supplied per call, streaming the response body instead of buffering it
 * whole in memory.
 */
package com.ixleria.toefl2019.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
