// Stand-in for the AMap location SDK 1.x (a device service, not served by any registry): it hands
// on what Android's LocationManager reports, from whichever provider is enabled.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final LocationManager manager;
    private final Map<AMapLocationListener, LocationListener> forwarders = new HashMap<AMapLocationListener, LocationListener>();
    private boolean gpsEnabled = true;

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnabled = enable;
    }

    /**
     * A negative minTime asks for one fix only. The last known position, if any, is handed on at
     * once.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        String source = pickProvider(provider);
        if (source == null) {
            return;
        }
        try {
            Location last = manager.getLastKnownLocation(source);
            if (last != null) {
                listener.onLocationChanged(new AMapLocation(last));
            }
            LocationListener forwarder = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(new AMapLocation(location));
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                    listener.onStatusChanged(p, status, extras);
                }

                @Override
                public void onProviderEnabled(String p) {
                    listener.onProviderEnabled(p);
                }

                @Override
                public void onProviderDisabled(String p) {
                    listener.onProviderDisabled(p);
                }
            };
            forwarders.put(listener, forwarder);
            if (minTime < 0) {
                manager.requestSingleUpdate(source, forwarder, Looper.getMainLooper());
            } else {
                manager.requestLocationUpdates(source, minTime, minDistance, forwarder, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // no location permission: no fix is handed on
        }
    }

    private String pickProvider(String provider) {
        if (provider != null && provider.length() > 0 && manager.isProviderEnabled(provider)) {
            return provider;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (gpsEnabled && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            manager.removeUpdates(forwarder);
        }
    }

    public void destroy() {
        for (LocationListener forwarder : forwarders.values()) {
            manager.removeUpdates(forwarder);
        }
        forwarders.clear();
    }
}
