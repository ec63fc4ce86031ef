/*
 * Carries a status code and one row per quote with name, newest, zd and zdf. All four are strings,
 * so any number formatting is left to the screen that shows them.
 */
package com.valnerix.novembertr.bean;

import java.util.List;

/**
 * 行情
 */
public class PriceBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String newest;
        private String zd;
        private String zdf;

        public String getName() {
            return name;
        }

        public String getNewest() {
            return newest;
        }

        public String getZd() {
            return zd;
        }

        public String getZdf() {
            return zdf;
        }
    }
}
