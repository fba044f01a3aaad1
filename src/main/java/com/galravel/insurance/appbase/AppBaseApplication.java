package com.galravel.insurance.appbase;

import android.app.Application;
import android.content.Context;

import com.galravel.insurance.util.TrackUtil;
import com.minofen.appbasemodule.appcore.AppEnv;

/**
 * 应用的 Application：保存全局 Context，用户同意隐私政策后由 SplashActivity 调用 init() 完成初始化
 */
public class AppBaseApplication extends Application {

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
        sContext = this;
        // appbasemodule 的 AppConfig 等通过 AppEnv 取 Context
        AppEnv.instance.init(this);
    }

    /**
     * 用户同意隐私政策后调用，初始化数据字典、缓存和应用配置
     */
    public void init() {
        AppManager.instance.init(this);
        ThirdPartySetup.init(this);
        TrackUtil.init();
    }
}
