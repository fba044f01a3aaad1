package com.minofen.appbasemodule.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.minofen.appbasemodule.R;

import java.util.ArrayList;
import java.util.List;

public class AutoVerifySMS {
    Context mContext;
    IVerifyCodeCallback mCallback;
    SmsContent contentObserver;
    String[] verifyKeys;

    List<Long> readSMSList = new ArrayList<Long>();

    public interface IVerifyCodeCallback {
        public void verifyCode(String code);
    }

    public AutoVerifySMS(Context context) {
        mContext = context;
        verifyKeys = mContext.getString(R.string.sms_verify_keys).split("#");
    }

    public void registerListenSMS(IVerifyCodeCallback callBack) {
        ZALog.d("registerListenSMS = ");
        mCallback = callBack;
        if (callBack == null)
            throw new Error("u must set a call back");
        contentObserver = new SmsContent(mContext); ;
        mContext.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, contentObserver);
    }

    public void unRegisterListenSMS() {
        ZALog.d("unRegisterListenSMS = ");
        mCallback = null;
        mContext.getContentResolver().unregisterContentObserver(contentObserver);
    }

    private boolean isRead(Long date) {
        for (Long date_ : readSMSList) {
            if (date_.equals(date)) {
                return true;
            }
        }
        return false;
    }

    private boolean isZhongANSMS(String body) {
        for (String m : verifyKeys) {
            if (!body.contains(m)) {
                return false;
            }
        }
        return true;
    }

    private void parseVerifyCode(String body) {
        if (!isZhongANSMS(body)) {
            return;
        }
        String[] tmp = body.split(verifyKeys[1]);
        if (tmp == null || tmp.length <= 1) {
            return;
        }

        body = tmp[1];
        int index = body.indexOf(":");
        if (index == -1) {
            index = body.indexOf("：");
        }
        ZALog.d("index = " + index);

        body = body.substring(index, body.length());
        body = body.trim();

        String verifyCode = "";
        for (int i = index; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c >= '0' && c <= '9') {
                verifyCode += c;
            } else {
                break;
            }
        }
        ZALog.d("verify code length = " + verifyCode.length());
        if (!Utils.isEmpty(verifyCode)) {
            mCallback.verifyCode(verifyCode);
        }
    }

    private class SmsContent extends ContentObserver {
        private Context context = null;
        public static final String SMS_URI_INBOX = "content://sms/inbox";

        public SmsContent(Context c) {
            super(new Handler());
            context = c;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Cursor cursor = null;
            ZALog.d("sms content was changed thread ");
            try {
                cursor = context.getContentResolver().query(Uri.parse(SMS_URI_INBOX), new String[]{
                                "_id",
                                "address", "body", "read", "status", "date"
                        }
                        , "read=?", new String[]{"0"}, "date desc");

                if (cursor != null) {
                    cursor.moveToFirst();
                    if (cursor.moveToFirst()) {
                        String date = cursor.getString(cursor.getColumnIndex("date"));
                        Long ldate = Long.parseLong(date);
                        if (!isRead(ldate)) {
                            String smsbody = cursor.getString(cursor.getColumnIndex("body"));
                            readSMSList.add(ldate);
                            parseVerifyCode(smsbody);
                            ZALog.d("sms content date = " + date);
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }
}
