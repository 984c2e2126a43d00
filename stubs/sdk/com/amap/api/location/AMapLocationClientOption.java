/*
 * Stand-in for the AMap location SDK's client options (com.amap.api:location); see AMapLocationClient. The client
 * reads the interval, once-only, address and cache settings; Wi-Fi scanning, the mode (high accuracy: GPS and
 * network) and the protocol to AMap's server have nothing to act on here and are only kept.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTPS;

    long interval = 2000;
    boolean onceLocation;
    boolean needAddress = true;
    boolean locationCacheEnable = true;
    private boolean wifiScan = true;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public static void setLocationProtocol(AMapLocationProtocol locationProtocol) {
        protocol = locationProtocol;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTPS
    }
}
