// Replacement of the maker's network library net.ixleria.lib.net (not served): one Retrofit 2 +
// OkHttp 3 + Gson + RxJava 2 client for the app's server. It signs each request's parameters with
// the app's security key, puts the header map on every request, runs calls off the main thread and
// reports back on it through a NetworkListener.
package net.ixleria.lib.net;

import android.content.Context;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {
    private static NetworkManager instance;

    private String appId;
    private String securityKey;
    private String baseUrl;
    private Map<String, String> headerMaps = new HashMap<>();
    private NetworkLogger logger;
    private OkHttpClient client;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public NetworkManager context(Context context) {
        return this;
    }

    public NetworkManager appId(String appId) {
        this.appId = appId;
        return this;
    }

    public NetworkManager securityKey(String securityKey) {
        this.securityKey = securityKey;
        return this;
    }

    public NetworkManager baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public NetworkManager headerMaps(Map<String, String> headerMaps) {
        this.headerMaps = headerMaps == null ? new HashMap<String, String>() : headerMaps;
        return this;
    }

    public NetworkManager logger(NetworkLogger logger) {
        this.logger = logger;
        return this;
    }

    /** The HTTP DNS service of the original library is not part of this replacement: system DNS is used. */
    public NetworkManager useHttpDns(boolean useHttpDns) {
        return this;
    }

    /** Builds the client with the settings given so far; a second call rebuilds it with new settings. */
    public synchronized void init() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : headerMaps.entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    Request r = request.build();
                    long start = System.currentTimeMillis();
                    log("--> " + r.method() + " " + r.url());
                    Response response = chain.proceed(r);
                    log("<-- " + response.code() + " " + r.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
                    return response;
                })
                .build();
        retrofits.clear();
    }

    /** The caller's parameters plus the common ones: app id, timestamp and the signature over all of them. */
    public Map<String, String> getRequestMap(Map<String, String> map) {
        Map<String, String> params = new HashMap<>(map);
        params.put("appId", appId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", sign(params, securityKey));
        return params;
    }

    /**
     * MD5 (lower-case hex) of "k1=v1&k2=v2&...&key=securityKey", the parameters sorted by name, "sign"
     * left out.
     */
    private static String sign(Map<String, String> params, String securityKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("key=").append(securityKey);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public Retrofit getRetrofit() {
        return getRetrofit(baseUrl);
    }

    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * onRequestPre at once, then the call on an io thread; on the main thread onRequestSuccess with the
     * answer or requestError with its failure, then onRequestComplete.
     */
    public <M> void requestByRxJava(Observable<M> observable, final NetworkListener<M> listener) {
        listener.onRequestPre();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<M>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(M m) {
                        listener.onRequestSuccess(m);
                    }

                    @Override
                    public void onError(Throwable e) {
                        log("request failed: " + e);
                        listener.requestError(toException(e));
                        listener.onRequestComplete();
                    }

                    @Override
                    public void onComplete() {
                        listener.onRequestComplete();
                    }
                });
    }

    private static IxleriaException toException(Throwable e) {
        if (e instanceof IxleriaException) {
            return (IxleriaException) e;
        }
        if (e instanceof HttpException) {
            return new IxleriaException(((HttpException) e).code(), "服务器错误(" + ((HttpException) e).code() + ")");
        }
        if (e instanceof IOException && !(e instanceof MalformedJsonException)) {
            return new IxleriaException(IxleriaException.CONNECT_ERROR, "网络连接失败，请检查网络");
        }
        return new IxleriaException(IxleriaException.PARSE_ERROR, "数据解析错误");
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
