/*
 * Holds one process-wide set of API implementations for the user, main, setting and sign features,
 * all created together when the instance is first requested. getInstance uses double-checked
 * locking on a volatile field, so threads see a fully built instance. reset drops that instance so
 * the next call builds fresh implementations.
 */
package com.galravel.insurance.module;

import com.galravel.insurance.module.main.api.MainApi;
import com.galravel.insurance.module.main.api.MainImpl;
import com.galravel.insurance.module.setting.api.SettingApi;
import com.galravel.insurance.module.setting.api.SettingApiImpl;
import com.galravel.insurance.module.sign.api.SignApi;
import com.galravel.insurance.module.sign.api.SignApiImpl;
import com.galravel.insurance.module.user.api.UserApi;
import com.galravel.insurance.module.user.api.UserImpl;

import java.util.HashMap;
import java.util.Map;

public class BaoaApi {
    private Map<Class, Object>     apiClassMap = new HashMap<>();
    private static volatile BaoaApi mBaoaApi;
    private                 UserApi userApi;
    private                 MainApi mainApi;
    private                 SettingApi mSettingApi;
    private                 SignApi mSignApi;

    private BaoaApi() {
        userApi = new UserImpl();
        mainApi = new MainImpl();
        mSettingApi = new SettingApiImpl();
        mSignApi = new SignApiImpl();
    }

    public static BaoaApi getInstance() {
        if (mBaoaApi == null) {
            synchronized (BaoaApi.class) {
                if (mBaoaApi == null) {
                    mBaoaApi = new BaoaApi();
                }
            }
        }
        return mBaoaApi;
    }

    /**
     * Callers that kept the old instance or its APIs keep using them; only later getInstance calls
     * see the new objects.
     */
    public static void reset() {
        mBaoaApi = null;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public SettingApi getSettingApi() {
        return mSettingApi;
    }

    public MainApi getMainApi() {
        return mainApi;
    }

    public SignApi getSignApi() {
        return mSignApi;
    }
}
