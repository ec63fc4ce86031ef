/*
 * Carries a status code and a list of banner entries, each with an image, a title and a url. App
 * code can only read them, since there are no setters.
 */
package com.valnerix.novembertr.bean;

import java.util.List;

/**
 * 轮播图
 */
public class BannerBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String title;
        private String url;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
