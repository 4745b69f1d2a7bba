/*
 * Runs an AMap location client inside a started Service, in one of two modes chosen by the
 * starting intent. onCreate builds the client and option objects and registers this service as the
 * listener. onStartCommand then picks the mode, fills the option and starts locating, so the
 * options are reapplied on every start command. In single mode the first successful fix is
 * broadcast as a LocationInfoBean and the service stops itself; in continuous mode fixes are only
 * logged, and destroying the service starts it again.
 */
package com.welrelin.banban.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.LocationInfoBean;
import com.welrelin.banban.utils.Logger;
import com.welrelin.banban.utils.StringUtil;

public class AMapLocationService extends Service implements AMapLocationListener {

    private static String TAG = AMapLocationService.class.getSimpleName();
    /**
     * Every onStartCommand overwrites this, so the default matters only if a callback or onDestroy
     * runs before any start command.
     */
    private String locationType = AppConfig.LOCATION_TYPE_ONCE;//默认单次定位

    private AMapLocationClient aMapLocationClient = null;
    public AMapLocationClientOption aMapLocationClientOption = null;



    @Override
    public void onCreate() {
        super.onCreate();
        initLocation();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {//初始化AMapLocationClient，并绑定监听
        aMapLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        aMapLocationClientOption = new AMapLocationClientOption();
        //设置定位回调监听
        aMapLocationClient.setLocationListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 未指定定位类型时使用连续定位
        if (intent == null || StringUtil.isNull(intent.getStringExtra(AppConfig.LOCATION_TYPE))) {
            // A null intent, or a type extra that StringUtil.isNull rejects, selects continuous
            // mode. The restart intent built in stopLocation carries no type extra, so
            // getStringExtra returns null for it.
            locationType = AppConfig.LOCATION_TYPE_CONTINUE;
        } else {
            // Any other string is stored as given; initOption then matches neither branch and
            // starts with only the high-accuracy and address settings.
            locationType = intent.getStringExtra(AppConfig.LOCATION_TYPE);
        }
        initOption();
        return super.onStartCommand(intent, flags, startId);
    }

    private void initOption() {
        //设置定位模式为高精度模式
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // Single mode stops after one fix and does not prefer GPS; continuous mode prefers GPS and
        // asks for a fix every 60 * 1000 = 60000 ms, one per minute.
        if (AppConfig.LOCATION_TYPE_ONCE.equals(locationType)) {
            //设置是否单次定位
            aMapLocationClientOption.setOnceLocation(true);
            //设置是否GPS优先
            aMapLocationClientOption.setGpsFirst(false);
        } else if (AppConfig.LOCATION_TYPE_CONTINUE.equals(locationType)) {
            //设置是否单次定位
            aMapLocationClientOption.setOnceLocation(false);
            //设置定位间隔(毫秒)
            aMapLocationClientOption.setInterval(60 * 1000);
            //设置是否GPS优先
            aMapLocationClientOption.setGpsFirst(true);

        }
        //设置是否返回地址信息
        aMapLocationClientOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        // The same client is reused across start commands, so a second start command reapplies the
        // option and calls startLocation again on it.
        aMapLocationClient.startLocation();
    }

    //在服务销毁的生命周期这里要及时销毁定位
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    /**
     * 单次定位时销毁定位，连续定位时重新启动服务
     */
    private void stopLocation() {
        if (AppConfig.LOCATION_TYPE_ONCE.equals(locationType)) {
            if (aMapLocationClient != null) {
                aMapLocationClient.onDestroy();
                aMapLocationClient = null;
                aMapLocationClientOption = null;
            }
        } else if (AppConfig.LOCATION_TYPE_CONTINUE.equals(locationType)) {
            if (aMapLocationClient != null) {
                aMapLocationClient.onDestroy();
                aMapLocationClient = null;
            }
            Intent intent = new Intent();
            intent.setClass(this, AMapLocationService.class);
            // Starts this service again with an intent that has no location type extra, which
            // onStartCommand turns into continuous mode.
            startService(intent);
        }
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // 定位回调
        if (AppConfig.LOCATION_TYPE_ONCE.equals(locationType)) {
            if (amapLocation.getErrorCode() == 0) { // 定位成功
                double longitude = amapLocation.getLongitude();
                double latitude = amapLocation.getLatitude();
                String city = amapLocation.getCity();
                String cityCode = amapLocation.getCityCode();

                Logger.e(TAG, longitude + "//" + latitude + "//" + city + "///" + cityCode);

                // The broadcast and stopSelf are posted to the main looper with a 10 ms delay
                // instead of running inside the callback; the runnable uses the four values
                // captured above.
                Handler handler = new Handler(getApplicationContext().getMainLooper());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("com.welrelin.banban.oncelocation");
                        Bundle bundle = new Bundle();

                        LocationInfoBean locationInfoBean = new LocationInfoBean();
                        locationInfoBean.setLongitude(longitude);
                        locationInfoBean.setLatitude(latitude);
                        locationInfoBean.setCity(city);
                        locationInfoBean.setCityCode(cityCode);

                        //传递信息
                        bundle.putSerializable("locationInfoBean", locationInfoBean);
                        // Receivers read the Bundle under bun_key and then the bean under
                        // locationInfoBean inside it.
                        intent.putExtra("bun_key", bundle);

                        sendBroadcast(intent);

                        // Reached only after a successful fix: a nonzero error code skips this
                        // whole block and leaves the service running. stopSelf leads to onDestroy,
                        // which destroys the client in single mode.
                        stopSelf();
                    }
                }, 10);
            }
        } else if (AppConfig.LOCATION_TYPE_CONTINUE.equals(locationType)) {
            if (amapLocation.getErrorCode() == 0) { // 定位成功
                double longitude = amapLocation.getLongitude();
                double latitude = amapLocation.getLatitude();

                // Continuous fixes are only logged; nothing is broadcast or stored.
                Logger.e(TAG, longitude + "//" + latitude);
            }
        }
    }
}
