/*
 * Holds a flat set of share-related values (strings, an int array and two nested Parcelable
 * objects) and lets Android pass it between components as a Parcel. writeToParcel and the Parcel
 * constructor are a matched pair: they write and read the same fields in the same sequence, and
 * CREATOR is the static entry point the framework uses to rebuild instances. A new field must go
 * at the same position in both, or every field read after it gets the wrong value.
 */
package com.minofen.appbasemodule.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalShareData implements Parcelable {
    /**
     * Starts as an empty array rather than null, so callers can iterate it straight away on a
     * freshly built object.
     */
    public int[] typeSet = new int[0];
    public String url = "";
    public String imageUrl = "";
    public String title = "";
    public String desc = "";
    public String cbname = "";
    public String img = "";
    public String link = "";
    public String type = "";
    public String popTitle = "";
    public String preview = "";
    public String cardBoolen = "";

    /**
     * These six fields have no default and are null after the no-arg constructor, unlike the
     * string fields around them, which start as "".
     */
    public String productName;
    public String invitationNo;
    public String workTime;
    public PolicyInfo policyInfo;
    public String orderStatus = "";
    public String policyReportFlag;
    public CoveragePlan coveragePlan;

    public String productId = "";
    public String receiptId = "";
    public String goodsCode = "";
    public String needPoster = "";

    public static final int SHARE_SUCCESS = 1;
    public static final int SHARE_FAILED = 0;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        // cbname is printed under the label "callback", so log output does not match the field
        // name.
        return "LocalShareData{" +
                "url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", callback='" + cbname + '\'' +
                ", img='" + img + '\'' +
                ", link='" + link + '\'' +
                ", type='" + type + '\'' +
                ", popTitle='" + popTitle + '\'' +
                ", preview='" + preview + '\'' +
                ", cardBoolen='" + cardBoolen + '\'' +
                ", productName='" + productName + '\'' +
                ", invitationNo='" + invitationNo + '\'' +
                ", workTime='" + workTime + '\'' +
                ", policyInfo='" + policyInfo + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", coveragePlan='" + coveragePlan + '\'' +
                ", policyReportFlag='" + policyReportFlag + '\'' +
                ", productId='" + productId + '\'' +
                ", receiptId='" + receiptId + '\'' +
                ", goodsCode='" + goodsCode + '\'' +
                ", needPoster='" + needPoster + '\'' +
                '}';
    }

    public LocalShareData() {
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field set to null is written and read back as null, so the "" defaults only hold for
        // objects built with the no-arg constructor, not for ones rebuilt from a Parcel.
        dest.writeIntArray(this.typeSet);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.cbname);
        dest.writeString(this.img);
        dest.writeString(this.link);
        dest.writeString(this.type);
        dest.writeString(this.popTitle);
        dest.writeString(this.preview);
        dest.writeString(this.cardBoolen);
        dest.writeString(this.productName);
        dest.writeString(this.invitationNo);
        dest.writeString(this.workTime);
        // policyInfo and coveragePlan are written here, before orderStatus, not in declaration
        // order; the constructor below must keep this exact order.
        dest.writeParcelable(this.policyInfo, flags);
        dest.writeParcelable(this.coveragePlan, flags);
        dest.writeString(this.orderStatus);
        dest.writeString(this.policyReportFlag);
        dest.writeString(this.productId);
        dest.writeString(this.receiptId);
        dest.writeString(this.goodsCode);
        dest.writeString(this.needPoster);
    }

    protected LocalShareData(Parcel in) {
        // Reads mirror writeToParcel one for one: typeSet first, then the strings, then the two
        // Parcelables, then the remaining strings.
        this.typeSet = in.createIntArray();
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.cbname = in.readString();
        this.img = in.readString();
        this.link = in.readString();
        this.type = in.readString();
        this.popTitle = in.readString();
        this.preview = in.readString();
        this.cardBoolen = in.readString();
        this.productName = in.readString();
        this.invitationNo = in.readString();
        this.workTime = in.readString();
        this.policyInfo = in.readParcelable(PolicyInfo.class.getClassLoader());
        this.coveragePlan = in.readParcelable(PolicyInfo.class.getClassLoader());
        this.orderStatus = in.readString();
        this.policyReportFlag = in.readString();
        this.productId = in.readString();
        this.receiptId = in.readString();
        this.goodsCode = in.readString();
        this.needPoster = in.readString();
    }

    /**
     * The framework finds this field by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<LocalShareData> CREATOR = new Parcelable.Creator<LocalShareData>() {
        @Override
        public LocalShareData createFromParcel(Parcel source) {
            return new LocalShareData(source);
        }

        @Override
        public LocalShareData[] newArray(int size) {
            return new LocalShareData[size];
        }
    };
}
