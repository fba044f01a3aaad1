/*
 * A Parcelable list of DetailBean groups. Each group has a title, a flag string, two lists of
 * ContentBean title/message pairs and a boolean, so the data can cross an Intent or Bundle.
 * content and needSpreadContent are independent lists, and no code here moves items between them
 * or sets isSpreaded except its setter. Every list at every level is written with writeTypedList,
 * which stores no class names and reads back through each type's CREATOR.
 */
package com.minofen.appbasemodule.webview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 分享时带来的保单信息（投保成功弹窗中按分组展示，超过 4 条的内容可展开）
 */
public class PolicyInfo implements Parcelable {
    /**
     * Starts empty. After unparceling it is the list read back, and null only if null was written.
     */
    private List<DetailBean> detail = new ArrayList<>();

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean implements Parcelable {
        private String title;
        private String contentFlag;
        private List<ContentBean> content = new ArrayList<>();
        private List<ContentBean> needSpreadContent = new ArrayList<>();
        private boolean isSpreaded;

        public DetailBean() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContentFlag(String contentFlag) {
            this.contentFlag = contentFlag;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * Keeps the caller's list object itself, so later changes to that list show through
         * getContent and are parceled.
         */
        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public List<ContentBean> getNeedSpreadContent() {
            return needSpreadContent;
        }

        /**
         * Same sharing as setContent: the caller's list is kept, not copied.
         */
        public void setNeedSpreadContent(List<ContentBean> needSpreadContent) {
            this.needSpreadContent = needSpreadContent;
        }

        public boolean isSpreaded() {
            return isSpreaded;
        }

        public void setIsSpreaded(boolean isSpreaded) {
            this.isSpreaded = isSpreaded;
        }

        /**
         * A title/message pair like the one in CoveragePlan, but with setters.
         */
        public static class ContentBean implements Parcelable {
            private String title;
            private String msg;

            public ContentBean() {
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Title then msg, matching the read order in the constructor below.
                dest.writeString(title);
                dest.writeString(msg);
            }

            /**
             * Reached only through CREATOR, reading in the order writeToParcel wrote.
             */
            protected ContentBean(Parcel in) {
                title = in.readString();
                msg = in.readString();
            }

            /**
             * Used by createTypedArrayList when DetailBean reads its two lists.
             */
            public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
                @Override
                public ContentBean createFromParcel(Parcel source) {
                    return new ContentBean(source);
                }

                @Override
                public ContentBean[] newArray(int size) {
                    return new ContentBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(contentFlag);
            // The two lists must be read back in this same order. A null list is written as -1,
            // and createTypedArrayList turns that back into null.
            dest.writeTypedList(content);
            dest.writeTypedList(needSpreadContent);
            // Stored as one byte, 1 for true, because Parcel.writeBoolean only exists from API 29.
            dest.writeByte(isSpreaded ? (byte) 1 : (byte) 0);
        }

        protected DetailBean(Parcel in) {
            title = in.readString();
            contentFlag = in.readString();
            content = in.createTypedArrayList(ContentBean.CREATOR);
            needSpreadContent = in.createTypedArrayList(ContentBean.CREATOR);
            // Any nonzero byte reads as true.
            isSpreaded = in.readByte() != 0;
        }

        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel source) {
                return new DetailBean(source);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };
    }

    public PolicyInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Groups are written without class names; the constructor below reads them through
        // DetailBean.CREATOR.
        dest.writeTypedList(detail);
    }

    protected PolicyInfo(Parcel in) {
        detail = in.createTypedArrayList(DetailBean.CREATOR);
    }

    /**
     * Looked up by Parcel when a PolicyInfo is read from an Intent or Bundle.
     */
    public static final Creator<PolicyInfo> CREATOR = new Creator<PolicyInfo>() {
        @Override
        public PolicyInfo createFromParcel(Parcel source) {
            return new PolicyInfo(source);
        }

        @Override
        public PolicyInfo[] newArray(int size) {
            return new PolicyInfo[size];
        }
    };
}
