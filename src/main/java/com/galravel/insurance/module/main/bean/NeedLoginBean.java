/*
 * Wraps one boolean that is false until set and is read through getNeedLogin instead of an
 * is-prefixed getter.
 */
package com.galravel.insurance.module.main.bean;

/**
 * 是否需要登录
 */
public class NeedLoginBean {
    boolean needLogin;

    public boolean getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

}
