/*
 * Adapts Retrofit callbacks for calls that return a BaseResponse envelope into simpler success and
 * failure hooks that subclasses implement. Even after an HTTP success, the envelope's code decides
 * the route. A success code delivers the data. Token codes, an unbound third-party account and an
 * unregistered code first cause side effects, such as clearing login state, opening the login
 * screen or recording analytics, and then the failure hooks run. A UserProfile result is also
 * stored locally. Transport failures and non-2xx responses end in the two-argument onFailure with
 * code -1.
 */
package com.galravel.insurance.net.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.user.api.UserApi;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.util.UMengEvent;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.ZALog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Subclasses must implement onResponse(T) and onFailure(int, String); the variants that also carry
 * a message or payload are optional and are called right after them.
 */
public abstract class HttpResponseListener<T> implements Callback<BaseResponse<T>> {

    private static final String TAG = HttpResponseListener.class.getSimpleName();

    /**
     * Held weakly so a pending request does not by itself keep the context reachable; stays null
     * when the no-argument constructor is used.
     */
    private WeakReference<Context> mContext;
    /**
     * Made visible on construction when a dialog is requested and set invisible at the start of
     * both Retrofit callbacks; null when none was requested.
     */
    private ProgressBar mDialog = null;
    /**
     * Envelope codes with special handling in onResponse: NOREGISTER records an unregistered-login
     * event, and NOBIND stores the third-party identity before failing.
     */
    private static final int NOREGISTER = 10002;
    private static final int NOBIND = 90011;
    public static final int WECHATBINDED = 90012;
    /**
     * 401 is checked both as an envelope code and as an HTTP status, and the two paths clear
     * different login state.
     */
    private static final int TOKENERROR = 401;
    private static final int TOKEN_EXPIRED = 403;//token过期 code=403

    /**
     * Leaves context and progress bar null, so envelope token errors route through ARouter instead
     * of starting LoginActivity directly.
     */
    public HttpResponseListener() {
    }

    public HttpResponseListener(Context context) {
        this(context, true);
    }

    public HttpResponseListener(Context context, boolean showDialog) {
        mContext = new WeakReference<>(context);
        if (showDialog) {
            if (mDialog == null) {
                mDialog = new ProgressBar(mContext.get());
            }
            mDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        if (mDialog != null) {
            mDialog.setVisibility(View.INVISIBLE);
        }
        // isSuccessful covers HTTP 2xx only; the body's own code still decides between success and
        // failure below.
        if (response.isSuccessful()) {
            BaseResponse<T> t = response.body();
            T first = t.getData();
            boolean haveNoRegistError = false;
            // A UserProfile payload whose code equals BaseResponse.SUCCESS is sent down the
            // success branch even if success() would say otherwise.
            if (first instanceof UserProfile) {
                if (t.getCode().equals(BaseResponse.SUCCESS)) {
                    haveNoRegistError = true;
                }
            }
            // Branches are tested in order: missing code, NOBIND, success, then every other code.
            // NOBIND expects the payload to be a UserProfile; its third-party id and type are
            // parked on the application object before failing with -1.
            if (t.getCode() == null) {
                onFailure(-1, t.getMessage());
            } else if (t.getCode() == NOBIND) {
                ((AppBaseApplication) AppBaseApplication.getContext()).thirdUserId = ((UserProfile) first).getThirdUserId();
                ((AppBaseApplication) AppBaseApplication.getContext()).thirdUserType = ((UserProfile) first).getThirdUserType();
                onFailure(-1, t.getMessage());
            } else if (t.success() || haveNoRegistError) {
                if (first instanceof UserProfile) {
                    if (mContext != null)
                        UMengEvent.onEvent(mContext.get(), UMengEvent.sRegisterLogin);
                    // The request body is serialised and parsed as JSON. If parsing succeeds,
                    // optString returns a non-null string (empty when the key is absent), so the
                    // profile's password field is cleared before saving. If parsing fails,
                    // password stays null and the field is left as returned.
                    String requstjson = bodyToString(call.request().body());
                    UserProfile user = ((UserProfile) first);
                    JSONObject json;
                    String password = null;
                    try {
                        json = new JSONObject(requstjson);
                        password = json.optString("password");
                    } catch (Exception e2) {

                    }
                    if (password != null) {
                        user.setPassword(null);
                    }

                    try {

                        // Exceptions while saving are printed and do not stop the success hooks
                        // below.
                        UserProfile.saveUserProfile(user);

                        if (mContext != null && mContext.get() != null) {
                            Set<String> tags = new HashSet<>();

                            tags.add(AppBuildConfig.getPushEnviroment() + ((UserProfile) first).getTenantId()
                                    + "_" + ((UserProfile) first).getSubAgencyId());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The data hook runs first, then the variant that carries the server message.
                onResponse(first);
                onResponse(first, t.getMessage());
            } else {
                int code = t.getCode() == null ? 0 : t.getCode();
                // Envelope-level token errors clear the stored token. With a live context, the
                // login screen is opened and an ActivityBase context is finished; otherwise the
                // app is routed to /main/index with the logout flag in a new, cleared task.
                if (code == TOKENERROR || code == TOKEN_EXPIRED) {
                    UserApi userApi = BaoaApi.getInstance().getUserApi();
                    userApi.clearUserToken();// 清除用户的登录信息
                    if (mContext != null && mContext.get() != null) {
                        Intent to_login = new Intent(mContext.get(), LoginActivity.class);
                        mContext.get().startActivity(to_login);
                        if (mContext.get() instanceof ActivityBase) {
                            ((ActivityBase) mContext.get()).finish();
                        }
                    } else {
                        ARouter.getInstance().build("/main/index").withBoolean("logout", true)
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                    }
                }
                if (code == NOREGISTER) {
                    if (mContext != null)
                        UMengEvent.onEvent(mContext.get(), UMengEvent.sUnRegisterLogin);
                }

                // Non-success codes reach both failure hooks, the payload-carrying one first;
                // codes other than 401, 403 and 10002 get no extra handling.
                onFailure(code, first, t.getMessage());
                onFailure(code, t.getMessage());
            }
        } else {
            // For a non-2xx HTTP status, only 401 has side effects here: it clears the saved
            // profile and routes to the main page with the logout flag.
            switch (response.code()) {
                case TOKENERROR:
                    UserProfile.clearUserProfile();

                    ARouter.getInstance().build("/main/index").withBoolean("logout", true)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();

                    break;
                default:
                    break;
            }

            // Wrapping the response in HttpException sends it through the same failure path as
            // network errors, so the caller sees code -1 and the exception's message.
            retrofit2.HttpException e = new retrofit2.HttpException(response);
            onFailure(call, e);
        }

    }

    /**
     * Serialises a request body to a UTF-8 string: a null body yields an empty string and an
     * IOException yields a fixed marker, and both then fail JSON parsing in onResponse.
     */
    private String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Handles transport failures and the forwarded non-2xx responses. It logs the call and
     * throwable, hides the progress bar and maps unknown-host, timeout and connect exceptions to
     * user-facing messages; other throwables keep their own message, and the code passed on is -1.
     */
    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        ZALog.e("Throwable=" + t.toString());
        ZALog.e("Throwable=" + call.toString());
        t.printStackTrace();
        if (mDialog != null) {
            mDialog.setVisibility(View.INVISIBLE);
        }
        int error = -1;
        String message = t.getMessage();
        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            message = "请求失败, 请检查网络";
        }
        if (t instanceof ConnectException) {
            message = "网络访问错误，请稍后再试";
        }
        onFailure(error, message);
    }

    /**
     * Optional success hook, called after onResponse(T) with the envelope message; empty by
     * default.
     */
    public void onResponse(T status, String message) {
    }

    /**
     * Optional failure hook, called with the payload only for non-success envelope codes and
     * before onFailure(int, String).
     */
    public void onFailure(int errorCode, T status, String error) {
    }

    /**
     * Required failure hook that every failure path reaches; errorCode is the envelope code, or -1
     * for a missing code, NOBIND, and transport or HTTP errors.
     */
    public abstract void onFailure(int errorCode, String error);

    /**
     * Required success hook; receives the envelope's data field as returned by getData.
     */
    public abstract void onResponse(T data);
}
