/*
 * Gates ShoppingFootprintActivity.startLocation behind the fine and coarse location permissions.
 * startLocationWithCheck starts at once when both are held and otherwise requests them with code
 * 4, and the result handler then calls startLocation or deniedLocationPermission.
 */
package com.welrelin.banban.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ShoppingFootprintActivityPermissionsDispatcher {
  private static final String[] PERMISSION_STARTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  /**
   * onRequestPermissionsResult recognises only this code and drops results that arrive with any
   * other.
   */
  private static final int REQUEST_STARTLOCATION = 4;

  private ShoppingFootprintActivityPermissionsDispatcher() {
  }

  static void startLocationWithCheck(ShoppingFootprintActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATION)) {
      target.startLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
    }
  }

  static void onRequestPermissionsResult(ShoppingFootprintActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTLOCATION:
      // Below target SDK 23 the current permission state decides the outcome instead of
      // grantResults.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATION)) {
        target.deniedLocationPermission();
        return;
      }
      // verifyPermissions checks the returned grant results, and when it fails the activity is
      // told through deniedLocationPermission.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startLocation();
      } else {
          target.deniedLocationPermission();
      }
      break;
      default:
      break;
    }
  }
}
