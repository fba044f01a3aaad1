/*
 * Callback pair reporting whether a permission request succeeded or failed.
 */
package com.minofen.appbasemodule.permissions;

public interface  PermissionListener{
        public void permissionGranted();
        public void permissionDenied();
    }
