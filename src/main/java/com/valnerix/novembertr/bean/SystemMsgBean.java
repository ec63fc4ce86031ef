/*
 * Unlike the other list answers, data here is a single object wrapping the list, so an entry is
 * reached as getData().getList().get(i). Each entry holds a title and a time.
 */
package com.valnerix.novembertr.bean;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMsgBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String time;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
