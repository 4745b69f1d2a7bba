// Stand-in for the AMap location SDK 5.x com.amap.api.location.AMapLocationClient. The real 5.5.0 jar loads
// and starts under Robolectric but never calls back (its fixes come from AMap's network service and
// APSService), so this one answers from the device's android.location.LocationManager instead (a test feeds
// it with ShadowLocationManager.simulateLocation). When the option asks for the address, the city and city
// code come from the fix's extras "city" / "citycode" if it has them (a simulated fix can carry them),
// else from android.location.Geocoder (Address.getLocality(), else getSubAdminArea()/getAdminArea(); the
// code from the Address extra "citycode"); what is not known stays "".
// - startLocation without ACCESS_FINE/COARSE_LOCATION answers error 12; with no enabled provider, error 13.
// - once mode: the newest last-known fix if there is one, else the first update; error 13 after 30 s
//   without a fix. Continuous mode: the last-known fix, then every update (minimum time = the interval).
// Callbacks come on the looper of the thread that created the client (the main looper if it has none).
// The constructor throws no checked exception (as before AMap 5.6.0).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final long ONCE_TIMEOUT_MS = 30000;

    private final Context context;
    private final Handler handler;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliverFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private final Runnable onceTimeout = new Runnable() {
        @Override
        public void run() {
            if (started) {
                stopLocation();
                deliverError(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败，超时未获得位置");
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        stopLocation();
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliverError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = providers(manager);
        if (providers.isEmpty()) {
            deliverError(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败，GPS与网络定位都不可用");
            return;
        }
        started = true;
        Location last = null;
        for (String provider : providers) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (last == null || l.getTime() > last.getTime())) {
                last = l;
            }
        }
        if (option.isOnceLocation() && last != null) {
            final Location fix = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverFix(fix);
                }
            });
            return;
        }
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, option.isOnceLocation() ? 0 : option.getInterval(), 0,
                    updates, handler.getLooper());
        }
        if (option.isOnceLocation()) {
            handler.postDelayed(onceTimeout, ONCE_TIMEOUT_MS);
        } else if (last != null) {
            final Location fix = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverFix(fix);
                }
            });
        }
    }

    /** Enabled providers, GPS first if the option asks for it, else network first. */
    private List<String> providers(LocationManager manager) {
        List<String> result = new ArrayList<>();
        if (manager == null) {
            return result;
        }
        String[] order = option.isGpsFirst() || option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String p : order) {
            if (option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                    && LocationManager.GPS_PROVIDER.equals(p)) {
                continue;
            }
            if (option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors
                    && LocationManager.NETWORK_PROVIDER.equals(p)) {
                continue;
            }
            try {
                if (manager.isProviderEnabled(p)) {
                    result.add(p);
                }
            } catch (IllegalArgumentException e) {
                // provider unknown on this device
            }
        }
        return result;
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(onceTimeout);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliverFix(Location location) {
        if (!started) {
            return;
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        AMapLocation result = new AMapLocation(location);
        if (option.isNeedAddress()) {
            fillAddress(result);
        }
        AMapLocationListener l = listener;
        if (l != null) {
            l.onLocationChanged(result);
        }
    }

    private void fillAddress(AMapLocation result) {
        Bundle extras = result.getExtras();
        if (extras != null && extras.getString("city") != null) {
            result.setCity(extras.getString("city"));
            String code = extras.getString("citycode");
            result.setCityCode(code == null ? "" : code);
            return;
        }
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(result.getLatitude(), result.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                String city = a.getLocality();
                if (city == null) {
                    city = a.getSubAdminArea() != null ? a.getSubAdminArea() : a.getAdminArea();
                }
                result.setCity(city == null ? "" : city);
                String code = a.getExtras() == null ? null : a.getExtras().getString("citycode");
                result.setCityCode(code == null ? "" : code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deliverError(final int code, final String info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocation result = new AMapLocation("");
                result.setErrorCode(code);
                result.setErrorInfo(info);
                AMapLocationListener l = listener;
                if (l != null) {
                    l.onLocationChanged(result);
                }
            }
        });
    }
}
