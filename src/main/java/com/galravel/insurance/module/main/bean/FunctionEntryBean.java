/*
 * Describes one function entry as a tree of plain holders: its name, type, url fields and flags,
 * an options object of three icon lists in MenuBean, and a tools object of three ToolsData items
 * in ToolsBean. The nesting mirrors the sample JSON in the comment below, so a mapper that matches
 * field names to keys fills each level in turn. All three classes extend BaseItemData and only
 * store and return what is set, so booleans default to false and objects to null.
 */
package com.galravel.insurance.module.main.bean;

import com.galravel.insurance.module.base.bean.BaseItemData;

public class FunctionEntryBean extends BaseItemData {

    /**
     * name : 首页
     * type : H5
     * urlType :
     * noneed : true
     * page : true
     * options : {"allIcon":[],"myIcon":[],"showIcon":[]}
     * tools : {"title":{"logo":"","name":"首页","noneed":true},"homePage":{"logo":"","name":"首页","noneed":true},"appKind":{"logo":"","name":"首页","noneed":true}}
     */

    private String name;
    private String type;
    private String urlType;
    /**
     * url is not listed in the sample above; like urlType it is stored and returned unchanged.
     */
    private String url;
    private boolean noneed;
    /**
     * In the sample this is an object holding three arrays, which lines up with MenuBean's
     * allIcon, myIcon and showIcon lists.
     */
    private MenuBean options;
    private ToolsBean tools;
    /**
     * page and asyn are primitive booleans, so an entry whose data leaves them out reads as false.
     */
    private boolean page;
    private boolean asyn;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNoneed() {
        return noneed;
    }

    public void setNoneed(boolean noneed) {
        this.noneed = noneed;
    }

    public MenuBean getOptions() {
        return options;
    }

    public void setOptions(MenuBean options) {
        this.options = options;
    }

    public ToolsBean getTools() {
        return tools;
    }

    public void setTools(ToolsBean tools) {
        this.tools = tools;
    }

    public boolean isPage() {
        return page;
    }

    public void setPage(boolean page) {
        this.page = page;
    }

    public boolean isAsyn() {
        return asyn;
    }

    public void setAsyn(boolean asyn) {
        this.asyn = asyn;
    }

    /**
     * Groups three tool slots; in the sample, title, homePage and appKind carry the same logo,
     * name and noneed keys, so each of them uses the one ToolsData shape.
     */
    public static class ToolsBean extends BaseItemData {
        /**
         * title : {"logo":"","name":"首页","noneed":true}
         * homePage : {"logo":"","name":"首页","noneed":true}
         * appKind : {"logo":"","name":"首页","noneed":true}
         */

        private ToolsData title;
        private ToolsData homePage;
        private ToolsData appKind;

        public ToolsData getTitle() {
            return title;
        }

        public void setTitle(ToolsData title) {
            this.title = title;
        }

        public ToolsData getHomePage() {
            return homePage;
        }

        public void setHomePage(ToolsData homePage) {
            this.homePage = homePage;
        }

        public ToolsData getAppKind() {
            return appKind;
        }

        public void setAppKind(ToolsData appKind) {
            this.appKind = appKind;
        }

        /**
         * One tool slot. logo can be an empty string, as in the sample, so code that shows it
         * should check for empty as well as null.
         */
        public static class ToolsData extends BaseItemData {
            /**
             * logo :
             * name : 首页
             * noneed : true
             */

            private String logo;
            private String name;
            private boolean noneed;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isNoneed() {
                return noneed;
            }

            public void setNoneed(boolean noneed) {
                this.noneed = noneed;
            }
        }
    }
}
