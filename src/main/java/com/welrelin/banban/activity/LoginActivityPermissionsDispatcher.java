/*
 * Routes the location permission check for LoginActivity. It starts location at once when both
 * permissions are held, and otherwise requests them with code 1. When the result comes back under
 * that code, it either starts location or reports the denial.
 */
package com.welrelin.banban.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {
  private static final int REQUEST_STARTLOCATION = 1;

  private static final String[] PERMISSION_STARTLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private LoginActivityPermissionsDispatcher() {
  }

  static void startLocationWithCheck(LoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATION)) {
      target.startLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
    }
  }

  static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTLOCATION:
      // For apps targeting below API 23, the grant results are not relied on; the permissions are
      // checked again directly, and any missing one counts as a denial.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATION)) {
        target.deniedLocationPermission();
        return;
      }
        // Every entry in grantResults must be granted, so fine location denied with coarse granted
        // still leads to deniedLocationPermission.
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
