/*
 * Holds a contact's name and phone number. It can be serialized through BaseItemData and also
 * parcelled. writeToParcel and the Parcel constructor move the two fields in the same order. The
 * getters turn a null field into an empty string.
 */
package com.galravel.insurance.module.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galravel.insurance.module.base.bean.BaseItemData;

/**
 * @Description: 本地或通讯录新加的Entity
 */
public class ContactsEntity2 extends BaseItemData implements Parcelable {
    private String customerName;
    private String customerPhone ;

    public ContactsEntity2(String name, String phone) {
        this.customerName = name;
        this.customerPhone = phone;
    }

    /**
     * Reads the name first, then the phone, mirroring writeToParcel. Changing the order on only
     * one side would swap the two values on the way back.
     */
    protected ContactsEntity2(Parcel in) {
        customerName = in.readString();
        customerPhone = in.readString();
    }

    /**
     * Parcelable requires this for rebuilding single instances and typed arrays from a Parcel.
     */
    public static final Creator<ContactsEntity2> CREATOR = new Creator<ContactsEntity2>() {
        @Override
        public ContactsEntity2 createFromParcel(Parcel in) {
            return new ContactsEntity2(in);
        }

        @Override
        public ContactsEntity2[] newArray(int size) {
            return new ContactsEntity2[size];
        }
    };

    public String getName() {
        // A null field comes back as "" so callers need no null check. The field itself stays
        // null, and it is written to the Parcel as null.
        return customerName == null ?  "" : customerName;
    }

    public void setName(String name) {
        this.customerName = name;
    }

    public String getPhone() {
        return customerPhone == null ? "" : customerPhone;
    }

    public void setPhone(String phone) {
        this.customerPhone = phone;
    }

    @Override
    public int describeContents() {
        // Zero, since the parcelled data holds only two strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset name or phone round-trips as null.
        dest.writeString(customerName);
        dest.writeString(customerPhone);
    }
}
