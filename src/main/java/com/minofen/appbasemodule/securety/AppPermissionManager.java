package com.minofen.appbasemodule.securety;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.minofen.appbasemodule.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Each request constant is both the key into permissionMap and the request code sent to the
 * system, so results arrive under the same ID.
 */
public class AppPermissionManager {
    Activity activityBase;
    public static final int READ_CONTACTS_PERMISSIONS_REQUEST = 1;
    public static final int ACCESS_FINE_LOCATION_PERMISSION_REQUEST = 2;
    public static final int READ_EXTERNAL_STORAGE_REQUEST = 3;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST = 4;
    public static final int READ_PHONE_STATE_REQUEST = 5;
    /**
     * Only the five IDs below are keys. Any other ID returns null, and the [0] lookup then throws
     * a NullPointerException.
     */
    static Map<Integer, String[]> permissionMap;
    static {
        permissionMap = new HashMap<Integer, String[]> ();
        String[] readContacts = {Manifest.permission.READ_CONTACTS};
        permissionMap.put(READ_CONTACTS_PERMISSIONS_REQUEST, readContacts);

        String[] fineLocation = {Manifest.permission.ACCESS_FINE_LOCATION};
        permissionMap.put(ACCESS_FINE_LOCATION_PERMISSION_REQUEST, fineLocation);

        String[] readStorage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        permissionMap.put(READ_EXTERNAL_STORAGE_REQUEST, readStorage);

        String[] writeStorage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionMap.put(WRITE_EXTERNAL_STORAGE_REQUEST, writeStorage);

        String[] phoneState = {Manifest.permission.READ_PHONE_STATE};
        permissionMap.put(READ_PHONE_STATE_REQUEST, phoneState);

    }

    public AppPermissionManager(Activity base) {
        activityBase = base;
    }

    /**
     * check the permission is granted, if not, request the grant
     * @param permisionID the ID of permission which need to check
     * @return if the permission is already grant, return true,else false
     */
    public boolean checkAndRequestPermission(int permisionID) {

        if(Utils.needSelfControlPermission()){
            String[] permission = permissionMap.get(permisionID);
            int result = ContextCompat.checkSelfPermission(activityBase, permission[0]);
            if(result != PackageManager.PERMISSION_GRANTED ){
                ActivityCompat.requestPermissions(activityBase,
                        permission ,
                        permisionID);
                return false;
            }
        }

        return true;


    }

    /**
     * check the permission is grant or not
     * @param permisionID the ID of permission which need to check
     * @return if the permission is already grant, return true,else false
     */
    public static boolean checkPermissionGrant(Context context, int permisionID) {

        if(Utils.needSelfControlPermission()){
            int result = ContextCompat.checkSelfPermission(context, permissionMap.get(permisionID)[0]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;

    }


}
