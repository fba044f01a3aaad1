/*
 * Keeps the process-wide Application as a static Context and runs start-up in two stages. onCreate
 * sets up AppEnv and AppManager on every launch, while the SDK setup in init() is deferred. The
 * public fields are mutable state that screens share through this Application instance; they start
 * null and nothing here writes them.
 */
package com.galravel.insurance.appbase;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.galravel.insurance.BuildConfig;
import com.galravel.insurance.util.TrackUtil;
import com.galravel.insurance.util.WXShareUtil;
import com.minofen.appbasemodule.appcore.AppEnv;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;

/**
 * 应用的 Application：保存全局 Context，用户同意隐私政策后由 SplashActivity 调用 init() 完成初始化
 */
public class AppBaseApplication extends Application {

    /**
     * ARouter 编译期生成的路由表。arouter-register 插件在打包时把对它们的 register(..) 写进
     * LogisticsCenter.loadRouterMap()，运行时就不扫描 dex；这里没有插件也没有 dex 可扫，照插件的做法在 ARouter.init 之前注册。
     * （重复注册时 LogisticsCenter.register 自己吞掉异常，已有的表不变）
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    /**
     * Null until attachBaseContext runs, so getContext() returns null to any caller that runs
     * earlier.
     */
    private static Context sContext;

    // 最新版本号及下载地址（首页检查更新时写入，关于页面读取）
    public String latestVersion;
    public String latestVersionUrl;

    // 当前微信授权用途：AppConstant.sBindWechat / AppConstant.sLoginByWechat
    public String currentWechatType;

    // 第三方登录未绑定账号时服务端返回的第三方用户信息
    public String thirdUserId;
    public String thirdUserType;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // AppConstant 等静态字段依赖 getContext()，需尽早赋值
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the same object attachBaseContext already stored, so the value does not change.
        sContext = this;
        // appbasemodule 的 AppConfig 等通过 AppEnv 取 Context
        AppEnv.instance.init(this);
        // 数据字典、缓存和应用配置（隐私政策弹窗的链接也要用到）
        AppManager.instance.init(this);
    }

    /**
     * 用户同意隐私政策后调用，初始化路由（ARouter）、图片（Fresco）、微信 SDK、埋点
     */
    public void init() {
        // Routes are registered and ARouter is initialised first within this call, before Fresco,
        // the WeChat API and tracking are set up.
        initRouter();
        // 图片管道用 Java 堆内存缓冲（memory-type-java），不依赖 native 的 libimagepipeline
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        WXAPIFactory.createWXAPI(this, WXShareUtil.APP_ID, true).registerApp(WXShareUtil.APP_ID);
        TrackUtil.init();
    }

    /**
     * LogisticsCenter.register is reached reflectively with access checks switched off and invoked
     * as a static method with a null receiver. Any exception, such as the method or a table class
     * not being found, is only printed. ARouter.init therefore still runs, with whatever tables
     * were registered.
     */
    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ARouter expects openLog and openDebug to be called before init; both are enabled only in
        // debug builds.
        if (BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }
}
