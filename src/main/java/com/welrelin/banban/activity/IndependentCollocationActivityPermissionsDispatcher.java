/*
 * Runs IndependentCollocationActivity's startLocation only when both fine and coarse location
 * permissions are held, and requests them otherwise. The activity's permission result is routed
 * back here, leading to startLocation or deniedPermission. The activity begins through
 * startLocationWithCheck and must forward its onRequestPermissionsResult here.
 */
package com.welrelin.banban.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class IndependentCollocationActivityPermissionsDispatcher {
  /**
   * The request code links the permission result back to the location request. Any other code is
   * ignored.
   */
  private static final int REQUEST_STARTLOCATION = 0;

  private static final String[] PERMISSION_STARTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private IndependentCollocationActivityPermissionsDispatcher() {
  }

  static void startLocationWithCheck(IndependentCollocationActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATION)) {
      target.startLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
    }
  }

  static void onRequestPermissionsResult(IndependentCollocationActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTLOCATION:
      // When the target SDK is below 23 and a permission is still missing, the result counts as a
      // denial whatever grantResults holds. Otherwise every entry in grantResults must be granted
      // for startLocation to run.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && 
          !PermissionUtils.hasSelfPermissions(target,PERMISSION_STARTLOCATION)) {
        target.deniedPermission();
      } else {
          if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLocation();
      } else {
        target.deniedPermission();
      }
     }
        break;
      default:
        break;
    }
  }
}
