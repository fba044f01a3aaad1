/*
 * Nests the personal-page list items four levels deep. Only the innermost ListBean carries data: a
 * name, a link and an optional ilog. The enclosing classes hold no fields.
 */
package com.galravel.insurance.module.main.bean;

import java.io.Serializable;

/**
 * 我的页面配置
 */
public class MySelfJavaBean implements Serializable {

    public static class SaasBean implements Serializable {
        public static class DataBean implements Serializable {
            public static class SubjectListBean implements Serializable {
                public static class OptionsBean implements Serializable {
                    /**
                     * 我的页面列表项
                     */
                    public static class ListBean implements Serializable {
                        private String name;
                        private String link;
                        private String ilog;

                        /**
                         * Sets name and link; ilog stays null unless the four-argument constructor
                         * or setIlog supplies it.
                         */
                        public ListBean(String type, String name, String link) {
                            this.name = name;
                            this.link = link;
                        }

                        public ListBean(String type, String name, String link, String ilog) {
                            // Delegates to the three-argument constructor, so name and link are
                            // set the same way, then adds ilog.
                            this(type, name, link);
                            this.ilog = ilog;
                        }

                        public String getName() {
                            return name;
                        }

                        public String getLink() {
                            return link;
                        }

                        public String getIlog() {
                            return ilog;
                        }

                        /**
                         * The only setter, so ilog can change after construction while name and
                         * link cannot.
                         */
                        public void setIlog(String ilog) {
                            this.ilog = ilog;
                        }
                    }
                }
            }
        }
    }
}
