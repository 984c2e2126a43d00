/*
 * Stand-in for the AMap location SDK's listener (com.amap.api:location). The served client needs AMap's location
 * server and an API key, neither of which this host has; see AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
