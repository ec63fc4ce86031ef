/*
 * Carries a status code and a list of items, each holding title, content, addTime and pic strings.
 * There are no setters or constructors, so app code can only read these values once they have been
 * filled in.
 */
package com.valnerix.novembertr.bean;

import java.util.List;

/**
 * 快讯
 */
public class FastBean {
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
        private String content;
        private String addTime;
        private String pic;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getPic() {
            return pic;
        }
    }
}
