package com.galravel.insurance.appbase;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.galravel.insurance.BuildConfig;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;

/**
 * 同意隐私政策后由 AppBaseApplication.init() 调用：路由（ARouter）、图片（Fresco）、微信 SDK 的初始化
 */
public class ThirdPartySetup {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * ARouter 编译期生成的路由表。arouter-register 插件在打包时把对它们的 register(..) 写进
     * LogisticsCenter.loadRouterMap()，运行时就不扫描 dex；这里没有插件也没有 dex 可扫，照插件的做法在 ARouter.init 之前注册。
     * （重复注册时 LogisticsCenter.register 自己吞掉异常，已有的表不变）
     */
    static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    public static void init(Application application) {
        initRouter(application);
        Fresco.initialize(application);
        WXAPIFactory.createWXAPI(application, WECHAT_APP_ID, true).registerApp(WECHAT_APP_ID);
    }

    private static void initRouter(Application application) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
    }
}
