/*
 * Nests two lists: data holds groups, and each group's list holds clips with an mp4 string and an
 * img string. A clip is therefore reached as getData().get(g).getList().get(i).
 */
package com.valnerix.novembertr.bean;

import java.util.List;

/**
 * 视频，每组一个列表
 */
public class VedioBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String mp4;
            private String img;

            public String getMp4() {
                return mp4;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
