/*
 * Stand-in for the AMap location SDK's fix (com.amap.api:location): a platform Location with the address fields
 * the app reads, filled by AMapLocationClient from areas.txt. The served SDK needs AMap's server and an API key,
 * which this host lacks; see AMapLocationClient.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String province = "";
    String city = "";
    String adCode = "";
    String address = "";
    String aoiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiName() {
        return aoiName;
    }
}
