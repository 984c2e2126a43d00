/*
 * Keeps one process-wide manager that starts and stops LocationService and owns the listener that
 * the service attaches to the location client. A caller passes an OnLocationResultListener to
 * start, and the service then requests a fix. Each fix with nonzero latitude and longitude is
 * written to MMKV under "location" and then forwarded to that listener. Registered as a lifecycle
 * observer, the manager stops the service when its owner is destroyed.
 */
package com.alneza.detect.location;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.alneza.detect.DetectApp;
import com.alneza.detect.data.dataclass.MapLocationEntity;

public class LocationManager implements LifecycleEventObserver {
    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance.
     */
    private static volatile LocationManager mInstance;
    private Context mContext;
    /**
     * LocationService reads this field both to register and to unregister, so both calls get the
     * same object.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // A fix at exactly 0 latitude or longitude, like a null fix, is neither stored nor
                // reported.
                if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
                    // Stored before the listener runs, so readers of "location" already see this
                    // fix. The last two digits of the ad code become "00", e.g. "110105" →
                    // "110100". A code that is null or shorter than two characters is stored as is.
                    DetectApp.Companion.getMmkv().encode("location", new MapLocationEntity(
                            aMapLocation.getProvince(),
                            aMapLocation.getCity(),
                            aMapLocation.getAdCode() != null && aMapLocation.getAdCode().length() >= 2
                                    ? aMapLocation.getAdCode().substring(0, aMapLocation.getAdCode().length() - 2).concat("00")
                                    : aMapLocation.getAdCode(),
                            aMapLocation.getAddress(),
                            aMapLocation.getLatitude(),
                            aMapLocation.getLongitude(),
                            aMapLocation.getAoiName()
                    ));
                    if (onLocationResultListener != null) {
                        onLocationResultListener.onLocationResult(aMapLocation);
                    }
                }
            }
        }
    };
    private OnLocationResultListener onLocationResultListener;

    public LocationManager(Context context) {
        mContext = context;
    }

    /**
     * Only the context from the first call is kept, and later arguments are ignored.
     * LocationService also calls this, so whichever caller runs first supplies the context.
     */
    public static LocationManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LocationManager.class) {
                if (mInstance == null) {
                    mInstance = new LocationManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces any earlier listener, since only one is held; start() without an argument keeps the
     * current one.
     */
    public void start(OnLocationResultListener onLocationResultListener) {
        this.onLocationResultListener = onLocationResultListener;
        mContext.startService(new Intent(mContext, LocationService.class));
    }

    public void start() {
        mContext.startService(new Intent(mContext, LocationService.class));
    }

    public void stop() {

        mContext.stopService(new Intent(mContext, LocationService.class));
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            stop();
        }
    }

    public interface OnLocationResultListener {
        void onLocationResult(AMapLocation aMapLocation);
    }
}
