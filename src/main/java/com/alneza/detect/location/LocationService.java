/*
 * Runs the AMap location client inside an Android service. onCreate builds the client with the
 * options from getDefaultLocationClientOption and attaches LocationManager's listener.
 * onStartCommand requests a fresh fix, and onDestroy detaches the listener and releases the
 * client.
 */
package com.alneza.detect.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

public class LocationService extends Service {
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new AMapLocationClient(LocationService.this.getApplicationContext());
        locationClient.setLocationOption(getDefaultLocationClientOption());
        locationClient.setLocationListener(LocationManager.getInstance(this).mLocationListener);
        // Runs only when the service is created. Calling startService while it is running reaches
        // onStartCommand only, which requests a new fix.
        locationClient.startLocation();
    }

    /**
     * Built on the first call and then reused; once-location mode asks for a single fix per start.
     */
    public AMapLocationClientOption getDefaultLocationClientOption() {
        if (locationOption == null) {

            locationOption = new AMapLocationClientOption();
            locationOption.setInterval(30000);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(true);
            locationOption.setLocationCacheEnable(true);
            locationOption.setWifiScan(true);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Called on the class, not on locationOption, so this protocol setting is not held in
            // the option object.
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        }
        return locationOption;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationClient.unRegisterLocationListener(LocationManager.getInstance(this).mLocationListener);
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On the first start this runs right after onCreate, so the request begun there is
        // restarted. START_NOT_STICKY keeps the system from recreating the service after killing
        // it.
        locationClient.stopLocation();
        locationClient.startLocation();
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
