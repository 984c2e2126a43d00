/*
 * Stand-in for the AMap location SDK's client (com.amap.api:location). The served client asks AMap's location
 * server, with the app's API key, for the fix and its address; this host has neither, so no fix ever came. This one
 * answers from the platform's own location (android.location.LocationManager: the last known location of the GPS
 * and network providers, then their updates) and names the place from areas.txt beside it: province, city, ad
 * code, address and AOI of the nearest listed area the fix lies in. Like the SDK it calls back on the main thread
 * and reports a failure as a location without a position: without the location permission or an enabled
 * provider, or for a fix outside every listed area. Coordinates are passed on as the platform gives them.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static List<String[]> areas;

    private final Context context;
    private final LocationManager platform;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener updates = this::deliver;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean running;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        platform = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            main.post(() -> report(new AMapLocation(LocationManager.GPS_PROVIDER)));
            return;
        }
        running = true;
        Location last = null;
        boolean enabled = false;
        for (String provider : PROVIDERS) {
            if (!platform.isProviderEnabled(provider)) continue;
            enabled = true;
            Location known = option.locationCacheEnable ? platform.getLastKnownLocation(provider) : null;
            if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            platform.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
        }
        if (!enabled) {
            stopLocation();
            main.post(() -> report(new AMapLocation(LocationManager.GPS_PROVIDER)));
        } else if (last != null) {
            Location fix = last;
            main.post(() -> deliver(fix));
        }
    }

    public void stopLocation() {
        running = false;
        platform.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliver(Location fix) {
        if (!running) return;
        if (option.onceLocation) stopLocation();
        AMapLocation location = new AMapLocation(fix);
        report(option.needAddress && !name(location) ? new AMapLocation(fix.getProvider()) : location);
    }

    private void report(AMapLocation location) {
        for (AMapLocationListener listener : listeners) listener.onLocationChanged(location);
    }

    /** Fills the address fields from the nearest area of areas.txt whose circle holds the fix; false if none does. */
    private static boolean name(AMapLocation location) {
        String[] nearest = null;
        float best = Float.MAX_VALUE;
        float[] distance = new float[1];
        for (String[] area : areas()) {
            String[] centre = area[0].split(",");
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    Double.parseDouble(centre[0]), Double.parseDouble(centre[1]), distance);
            if (distance[0] <= Float.parseFloat(area[1]) && distance[0] < best) {
                best = distance[0];
                nearest = area;
            }
        }
        if (nearest == null) return false;
        location.province = nearest[2];
        location.city = nearest[3];
        location.adCode = nearest[4];
        location.address = nearest[5];
        location.aoiName = nearest[6];
        return true;
    }

    private static synchronized List<String[]> areas() {
        if (areas != null) return areas;
        List<String[]> read = new ArrayList<>();
        try (InputStream in = AMapLocationClient.class.getResourceAsStream("areas.txt")) {
            if (in == null) throw new IOException("areas.txt not on the class path");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] fields = line.split("\\s*\\|\\s*");
                if (fields.length != 7) throw new IOException("areas.txt: 7 fields expected: " + line);
                read.add(fields);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return areas = read;
    }
}
