/*
 * Carries a status code and a list of entries that hold just a title and a url. The class offers
 * getters only.
 */
package com.valnerix.novembertr.bean;

import java.util.List;

/**
 * 热门排行
 */
public class HotBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
