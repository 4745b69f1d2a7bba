// Stand-in for the AMap location SDK 5.x com.amap.api.location.AMapLocation (the real SDK gives no fix under
// Robolectric; see AMapLocationClient): an android.location.Location plus an AMap error code and the city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** 定位失败：没有可用的定位来源（GPS/网络都不可用）或超时 */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    /** 缺少定位权限 */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city = "";
    private String cityCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
