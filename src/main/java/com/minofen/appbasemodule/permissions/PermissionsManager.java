/*
 * Requests Android runtime permissions for an Activity and reports the outcome once through a
 * PermissionListener. requestPermission drops permissions already held and asks the system for the
 * rest. The Activity must forward its permission results and activity results here. A refusal
 * shows a dialog whose buttons either report denial or open the app's settings page; coming back
 * from that page repeats the same request. The listener and permission array sit on one shared
 * instance, so a newer request replaces a pending one.
 */
package com.minofen.appbasemodule.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 权限管理类
 */
public class PermissionsManager {

    public static final String TAG = "PermissionsManager";
    public static final int PERMISSION_REQUEST_CODE = 0x40;
    /**
     * Request code for the settings page; handleOnActivityResult re-checks only when it sees this
     * code.
     */
    public static final int GOTOSETTING_REQUEST_CODE = 0x41;
    private final String defaultTitle = "帮助";
    private final String defaultContent = "当前应用缺少必要权限。\n \n" + "请点击 \"设置\"-\"权限\"-打开所需权限。";
    private final String defaultCancel = "取消";
    private final String defaultEnsure = "设置";
    /**
     * Eagerly created shared instance, so its listener and permission fields are shared by every
     * caller.
     */
    private static PermissionsManager manager = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return manager;
    }


    /**
     * Pending callback, cleared once it fires so each request gets a single outcome.
     */
    private PermissionListener listener;
    /**
     * Last requested permissions, kept so the request can be repeated after the settings page
     * returns.
     */
    private String[] permission;


    public void requestPermission(final Activity activity, final String[] permission, PermissionListener listener) {
        // Without a listener or permissions there is nothing to report, so the call does nothing.
        if(listener == null || permission == null){
            return;
        }
        this.listener = listener;
        this.permission = permission;
                // Keeps only permissions not yet granted; asking for CAMERA and READ_CONTACTS
                // while CAMERA is held yields just READ_CONTACTS, which alone is requested below.
                List<String> permissions = checkPermission(activity,permission);
                String[] per = permissions.toArray(new String[permissions.size()]);
                // Everything is already granted, so success is reported at once with no system
                // prompt.
                if(permissions.isEmpty()) {
                    permissionsGranted();
                    return ;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The answer arrives later in the Activity, which must pass it to
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity, per, PERMISSION_REQUEST_CODE);
                    /**
                     * 第二个参数是需要申请的权限
                     * 第三个参数是请求码便于在onRequestPermissionsResult 方法根据请求码进行判断
                     */
                } else {
                    // At this point the list is non-empty, so on these older levels the listener
                    // hears denial.
                    if(permissions.isEmpty()) {
                        permissionsGranted();
                    }else{
                        permissionsDenied();
                    }
                    Log.e(TAG,"API level : " + Build.VERSION.SDK_INT + "不需要申请动态权限!");
                }
    }

    /**
     * Returns true if the Context has access to all given permissions.
     *
     */
    public boolean hasPermission(Context context, String... permissions){
        for(String per : permissions){
            int result = PermissionChecker.checkSelfPermission(context,per);
            if(result != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }




    /**
     * @return 没有通过的权限列表
     */
    public List<String> checkPermission(Context context, String... permissions){
        List<String> permissionLists = new ArrayList<>();
        for(String per : permissions){
            int result = PermissionChecker.checkSelfPermission(context,per);
            if(result != PackageManager.PERMISSION_GRANTED){
                permissionLists.add(per);
            }
        }
        return permissionLists;
    }

    /**
     * Returns true if every given grant result is PERMISSION_GRANTED.
     *
     */
    public boolean isGranted(int... grantResult) {
        // An empty array yields true, so callers check the length themselves.
        for (int result : grantResult) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {
        // Success needs every grant result positive and a fresh check confirming the permissions
        // are held.
        if(requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0){
            if(isGranted(grantResults) && hasPermission(activity,permissions)){
                permissionsGranted();
            }else{
                showMissingPermissionDialog(activity);
            }
        }else if(requestCode == PERMISSION_REQUEST_CODE){
            showMissingPermissionDialog(activity);
        }
    }

    public void handleOnActivityResult(Activity activity, int requestCode){
        if(requestCode == GOTOSETTING_REQUEST_CODE){
            // Repeats the stored request with the stored listener; if that listener was already
            // cleared, requestPermission returns at once.
            requestPermission(activity,permission,listener);
        }
    }

    /**
     * 显示提示对话框
     */
    private void showMissingPermissionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(defaultTitle);
        builder.setMessage(defaultContent);

        // 拒绝
        builder.setNegativeButton(defaultCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                permissionsDenied();
                DSLXflowAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        // 打开应用设置
        builder.setPositiveButton(defaultEnsure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Leaves the listener pending; it fires after the settings page returns through
                // handleOnActivityResult.
                gotoSetting(activity);
                DSLXflowAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        Dialog noticeDialog = builder.create();
        // Both settings keep the dialog up until a button is pressed, so the user must either
        // accept denial or go to settings.
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
    }

    private void permissionsDenied(){
        if(listener != null) {
            listener.permissionDenied();
        }
        // Cleared after firing so a late result cannot notify the same listener twice.
        listener = null;
    }

    private void permissionsGranted() {
        if(listener != null) {
            listener.permissionGranted();
        }
        listener = null;
    }

    /**
     * 启动应用的设置
     */
    public void gotoSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        // Started for a result so the Activity can route the return through handleOnActivityResult
        // with this code.
        activity.startActivityForResult(intent, GOTOSETTING_REQUEST_CODE);

    }

}
