/*
 * Generic {code, message, data} reply wrapper whose success check compares code with SUCCESS.
 */
package com.galravel.insurance.module.base.bean;

/**
 * 接口返回的统一外层结构 {code, message, data}
 */
public class BaseResponse<T> {
    public static final int SUCCESS = 10000;

    private Integer code;
    private String message;
    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean success() {
        // The null check comes first because unboxing a null code would throw; any code other than
        // 10000 fails.
        return code != null && code == SUCCESS;
    }
}
