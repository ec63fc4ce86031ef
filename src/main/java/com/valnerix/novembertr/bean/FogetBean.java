/*
 * Reads the status code and message of the reset-password answer; getters only.
 */
package com.valnerix.novembertr.bean;

/**
 * 忘记密码返回
 */
public class FogetBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
