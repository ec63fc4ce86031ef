/*
 * Holds one channel's article answer: a status code plus Article entries that carry a title, a
 * time and a newsId. All of these are read-only through getters.
 */
package com.valnerix.novembertr.api;

import java.util.List;

/**
 * 频道文章列表
 */
public class ArticleListResponse {
    private int code;
    private List<Article> data;

    public int getCode() {
        return code;
    }

    public List<Article> getData() {
        return data;
    }

    public static class Article {
        private String title;
        private String time;
        private String newsId;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getNewsId() {
            return newsId;
        }
    }
}
