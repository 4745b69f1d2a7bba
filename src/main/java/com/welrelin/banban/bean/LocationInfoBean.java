/*
 * Mutable location record of longitude, latitude, city name and city code, each with a getter and
 * a setter.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 定位信息
 */
public class LocationInfoBean implements Serializable {

    /**
     * Both coordinates default to 0.0, which is also a real position, so these fields alone cannot
     * tell a fresh instance from one set to 0,0.
     */
    private double longitude;
    private double latitude;
    private String city;
    private String cityCode;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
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
