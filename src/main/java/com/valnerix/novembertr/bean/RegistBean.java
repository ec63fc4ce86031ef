/*
 * LoginActivity treats code 200 in this answer as success and toasts msg either way.
 */
package com.valnerix.novembertr.bean;

/**
 * 注册、登录返回
 */
public class RegistBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
