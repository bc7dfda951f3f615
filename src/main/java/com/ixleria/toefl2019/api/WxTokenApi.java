/*
 * Lazily creates one Retrofit proxy whose single GET endpoint uses an absolute URL, so Retrofit
 * ignores the default base URL for it and the query map becomes the query string.
 */
package com.ixleria.toefl2019.api;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.model.WxCallBackResponse;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class WxTokenApi {
    private static WxTokenService service;

    public static WxTokenService getWxTokenService() {
        // Built only on the first call and cached after that.
        if (service == null) {
            service = NetworkManager.getInstance(BaseApplication.getBaseApplication())
                    .getRetrofit()
                    .create(WxTokenService.class);
        }
        return service;
    }

    public interface WxTokenService {
        @GET("https://api.weixin.qq.com/cgi-bin/token")
        Observable<WxCallBackResponse> getWxToken(@QueryMap Map<String, String> queryParams);
    }
}
