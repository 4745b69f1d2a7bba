/*
 * Gates SettingActivity.callPhone behind the CALL_PHONE runtime permission. callPhoneWithCheck
 * calls at once when the permission is held and otherwise requests it with code 3, and
 * onRequestPermissionsResult maps the outcome for that code to callPhone or callPhoneDenied.
 */
package com.welrelin.banban.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SettingActivityPermissionsDispatcher {
  private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  private static final int REQUEST_CALLPHONE = 3;

  private SettingActivityPermissionsDispatcher() {
  }

  static void callPhoneWithCheck(SettingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }
  }

  static void onRequestPermissionsResult(SettingActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
      // When the app targets an SDK below 23, grantResults are not consulted, and denial is
      // reported whenever the permission is not currently held.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
        target.callPhoneDenied();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhone();
      } else {
          target.callPhoneDenied();
      }
      break;
      default:
      // Other request codes are ignored.
      break;
    }
  }
}
