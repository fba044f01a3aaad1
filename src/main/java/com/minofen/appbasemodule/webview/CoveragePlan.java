/*
 * A four-level Parcelable tree, CoveragePlan → DetailBean → CoverageBean → list of ContentBean, so
 * a plan can travel in an Intent or Bundle. At each level, writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order. The two single nested objects
 * go through writeParcelable, which records the class name. The ContentBean list goes through
 * writeTypedList and is read back via ContentBean.CREATOR. The no-argument constructors leave
 * titles null and the list empty.
 */
package com.minofen.appbasemodule.webview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 分享时带来的保障计划：detail.coverage 为标题加若干条（title, msg）保障内容
 */
public class CoveragePlan implements Parcelable {
    /**
     * Starts non-null, so getDetail().getCoverage() works on a new plan. After unparceling it
     * holds whatever was written, and readParcelable returns null if null was written.
     */
    private DetailBean detail = new DetailBean();

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean implements Parcelable {
        /**
         * Non-null by default, for the same reason as detail above.
         */
        private CoverageBean coverage = new CoverageBean();

        public DetailBean() {
        }

        public CoverageBean getCoverage() {
            return coverage;
        }

        public static class CoverageBean implements Parcelable {
            private String title;
            /**
             * Starts as an empty list so callers can iterate without a null check.
             * createTypedArrayList replaces it when unparceling.
             */
            private List<ContentBean> content = new ArrayList<>();

            public CoverageBean() {
            }

            public String getTitle() {
                return title;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            /**
             * One coverage line: a title and its message. Either may be null, because writeString
             * and readString carry nulls through.
             */
            public static class ContentBean implements Parcelable {
                private String title;
                private String msg;

                public ContentBean() {
                }

                public String getTitle() {
                    return title;
                }

                public String getMsg() {
                    return msg;
                }

                @Override
                public int describeContents() {
                    // 0 because no file descriptors are written.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Title then msg: the order must match the Parcel constructor below.
                    dest.writeString(title);
                    dest.writeString(msg);
                }

                /**
                 * Reached only through CREATOR. It reads the fields in the order writeToParcel
                 * wrote them.
                 */
                protected ContentBean(Parcel in) {
                    title = in.readString();
                    msg = in.readString();
                }

                /**
                 * Parcel looks up this public static field by name when unparceling, and
                 * createTypedArrayList uses it directly.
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
                // writeTypedList writes the size, then each element without a class name. Reading
                // therefore needs ContentBean.CREATOR rather than a class loader, and a null list
                // is written as -1.
                dest.writeTypedList(content);
            }

            protected CoverageBean(Parcel in) {
                title = in.readString();
                // Returns a new ArrayList, an empty list for an empty one, and null only if a null
                // list was written.
                content = in.createTypedArrayList(ContentBean.CREATOR);
            }

            public static final Creator<CoverageBean> CREATOR = new Creator<CoverageBean>() {
                @Override
                public CoverageBean createFromParcel(Parcel source) {
                    return new CoverageBean(source);
                }

                @Override
                public CoverageBean[] newArray(int size) {
                    return new CoverageBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable writes CoverageBean's class name before its fields, so the reader
            // must be able to load that class.
            dest.writeParcelable(coverage, flags);
        }

        protected DetailBean(Parcel in) {
            // CoverageBean's own class loader is passed so the recorded class name resolves even
            // where the parcel's default loader can't see app classes.
            coverage = in.readParcelable(CoverageBean.class.getClassLoader());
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

    public CoveragePlan() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with its class name, like coverage inside DetailBean.
        dest.writeParcelable(detail, flags);
    }

    protected CoveragePlan(Parcel in) {
        // Uses DetailBean's class loader to resolve the class name written by writeParcelable.
        detail = in.readParcelable(DetailBean.class.getClassLoader());
    }

    public static final Creator<CoveragePlan> CREATOR = new Creator<CoveragePlan>() {
        @Override
        public CoveragePlan createFromParcel(Parcel source) {
            return new CoveragePlan(source);
        }

        @Override
        public CoveragePlan[] newArray(int size) {
            return new CoveragePlan[size];
        }
    };
}
