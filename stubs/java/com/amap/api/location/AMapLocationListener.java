// Stand-in for the AMap location SDK 5.x com.amap.api.location.AMapLocationListener (the real SDK gives no
// fix under Robolectric; see AMapLocationClient).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
