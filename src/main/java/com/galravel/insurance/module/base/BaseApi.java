/*
 * Base for network API classes: a subclass names a Retrofit service interface as its type
 * argument, and construction puts a proxy for it in apiService. The first instance builds one
 * static OkHttpClient and Retrofit, which every later instance reuses. Each request first goes
 * through an interceptor that points it at the current host URL or at a redirect target. It then
 * gains device and app headers, plus a token when it is for the app's own host, and is logged in
 * debug builds.
 */
package com.galravel.insurance.module.base;

import com.galravel.insurance.BuildConfig;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.https.HttpsUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minofen.appbasemodule.securety.PackageUtil;
import com.minofen.appbasemodule.utils.ZALog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("unchecked")
public class BaseApi<Service> {
    protected Service                apiService;
    public static final int          TIME_OUT        = 7 * 1000;
    public static final String       HTTP_KEY_TOKEN  = "token";
    public static final String       HTTP_KEY_TYPE   = "t";
    protected           String       userId;
    public static       OkHttpClient okHttpClient;
    private static      Retrofit     mRetrofit;

    private static final String TAG = BaseApi.class.getSimpleName();

    public BaseApi() {
        initRetrofit();
        apiService = createService(getServiceClass());
    }

    /**
     * Requires a direct subclass with a concrete type argument, as in class X extends
     * BaseApi<XService>; if the superclass is not parameterized, the cast to ParameterizedType
     * throws ClassCastException.
     */
    private Class<Service> getServiceClass() {
        Type   type   = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) type).getActualTypeArguments();
        return (Class<Service>) params[0];
    }

    /**
     * Each of these reads the profile through the BaoaApi singleton on every call, so it returns
     * whatever profile UserApi holds at that moment.
     */
    protected String getUserId() {
        return BaoaApi.getInstance().getUserApi().getUserProfile().getUserId();
    }

    protected String getTenantId() {
        return BaoaApi.getInstance().getUserApi().getUserProfile().getTenantId();
    }

    protected String getAgencyId() {
        return BaoaApi.getInstance().getUserApi().getUserProfile().getSubAgencyId();
    }

    protected OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    private void initRetrofit() {
        // Static state: only the first BaseApi built creates the client and Retrofit, and that
        // client keeps that first instance's interceptors.
        if (mRetrofit != null) {
            return;
        }

        initOkHttpClient();
        mRetrofit = initRetrofit(okHttpClient);
    }

    /**
     * Derives a client from the shared one with a different read timeout, keeping its
     * interceptors, SSL setup and connect timeout, and builds a separate Retrofit for it;
     * createService(30000), for example, gives a service whose reads wait 30 seconds instead of 7.
     */
    protected Service createService(int timeout) {
        OkHttpClient newOkHttpClient = okHttpClient.newBuilder().readTimeout(timeout, TimeUnit.MILLISECONDS).build();
        Retrofit     rt              = this.initRetrofit(newOkHttpClient);
        return rt.create(this.getServiceClass());
    }

    private void initOkHttpClient() {
        HttpsUtils.SSLParams            sslParams            = HttpsUtils.getSslSocketFactory();
        HttpLoggingInterceptor          loggingInterceptor   = new HttpLoggingInterceptor();
        if (BuildConfig.DEBUG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        // Interceptor order matters: the host is rewritten first, so the header interceptor
        // compares against the final host and the logger shows the final URL and headers.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .addInterceptor(hostUrlInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .build();
    }

    Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String appType = "baoa";
            Request original = chain.request();
            Request.Builder builder = original.newBuilder();
            HttpUrl hostUrl = HttpUrl.parse(AppBuildConfig.getHostUrl());
            // The token goes only to requests whose host matches the configured host URL, so a
            // redirected call to another host is sent without it.
            if (hostUrl != null && hostUrl.host().equalsIgnoreCase(original.url().host())) {
                builder.addHeader(HTTP_KEY_TOKEN, UserProfile.getUserProfile().getToken());
            }
            builder.addHeader(HTTP_KEY_TYPE, "android")
                    .addHeader("v", PackageUtil.getAppVersion())
                    .addHeader("osVersion", PackageUtil.getOsVersion())
                    .addHeader("osDevice", PackageUtil.getDeviceName())
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json")
                    .addHeader("appFlag", appType)
                    .addHeader("Accept-Encoding", "identity")
                    .addHeader("Connection", "close");
            Request request = builder.build();
            return chain.proceed(request);
        }
    };

    Interceptor hostUrlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder newBuilder = request.newBuilder();

            // The host URL is read on every request, so a change to it takes effect on the next
            // call even though Retrofit's base URL was fixed when Retrofit was built.
            HttpUrl newBaseUrl = HttpUrl.parse(AppBuildConfig.getHostUrl());
            HttpUrl oldHttpUrl = request.url();

            HttpUrl.Builder newFullUrl;
            String redirect = oldHttpUrl.queryParameter("redirect");
            // A non-empty redirect query parameter takes precedence: it is resolved against the
            // request URL, so an absolute value replaces the whole URL.
            if (redirect != null && !redirect.isEmpty()) {
                newFullUrl = oldHttpUrl.newBuilder(redirect);
            } else {
                // Otherwise only the scheme, host and port are swapped while the path and query
                // stay; a request to port 8080 of the old host with path /a?b=1, against an https
                // host URL with no port, keeps /a?b=1 and gets the new host and port 443.
                newFullUrl = oldHttpUrl
                        .newBuilder()
                        .scheme(newBaseUrl.scheme())
                        .host(newBaseUrl.host())
                        .port(newBaseUrl.port());
            }
            ZALog.d(TAG, "intercept: " + newFullUrl.build());
            return chain.proceed(newBuilder
                    .url(newFullUrl.build())
                    .build());
        }
    };

    private Retrofit initRetrofit(OkHttpClient okHttpClient) {
        // Lenient Gson accepts slightly malformed JSON in responses instead of failing the parse.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(AppBuildConfig.getHostUrl())
                .build();
        return retrofit;
    }

    /**
     * Uses the shared Retrofit, so the service gets the default 7-second timeouts; initRetrofit
     * must already have run, which the constructor ensures.
     */
    protected <T> T createService(Class<T> Tservice) {
        return mRetrofit.create(Tservice);
    }
}
