/*
 * Groups the nested types for home-page configuration: activity entries with a title and url,
 * recommendation entries with a url, and notice entries with a title. The outer class and the bean
 * classes hold no fields of their own. Every value sits in the innermost data classes, which
 * expose only getters.
 */
package com.galravel.insurance.module.main.bean;

import java.io.Serializable;

/**
 * 首页配置数据（精选活动、推荐、公告）
 */
public class HomeInfo implements Serializable {

    public static class ActivityBean implements Serializable {
        public static class ChoiceData implements Serializable {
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

    public static class RecommendBean implements Serializable {
        public static class RecommendData implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    public static class NoticeBean implements Serializable {
        public static class NoticeData implements Serializable {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
