/*
 * Gets device fixes from the AMap location SDK for GetMcLoOnMap. startLocation registers this
 * object for updates. Each accepted fix in onLocationChanged stores latitude and longitude, asks
 * the activity to load the shop list and passes the fix to the map's location listener.
 * stopLocation unregisters and releases the manager.
 */
package top.nortevo.map;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import top.nortevo.CBLApplication;
import top.nortevo.common.Logger;

/**
 * 定位的工具类
 */
public class LocationTracker implements AMapLocationListener {
    /**
     * Null until the first accepted fix; the activity reads both coordinates to compute shop
     * distances.
     */
    private Double latitude = null;
    private Double longitude = null;
    private String address = null;
    private LocationManagerProxy locationManager;
    private GetMcLoOnMap activity = null;

    public LocationTracker(GetMcLoOnMap activity) {
        this.activity = activity;
    }
    
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void startLocation() {
        locationManager = LocationManagerProxy.getInstance(activity);
        // Registers this object for updates; only the AMapLocation overload of onLocationChanged
        // does any work.
        locationManager.requestLocationData("", -1, 50, this);
        // GPS is turned off, so fixes come from the SDK's other sources.
        locationManager.setGpsEnable(false);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * 获取定位进行的坐标和地点
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is used only when the map has supplied its listener through activate and the SDK
        // reports error code 0; all other fixes are ignored.
        if (activity.getLocationListener() != null && amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            // Every accepted fix sends a new shop-list request, so the markers are rebuilt after
            // each fix.
            activity.requestShopList();
            activity.getLocationListener().onLocationChanged(amapLocation);
            Logger.info(CBLApplication.initialized, "", amapLocation.getAddress());
            Logger.info(CBLApplication.initialized, "msg_lat",
                    latitude.toString());
            Logger.info(CBLApplication.initialized, "msg_lng",
                    longitude.toString());
        }
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        // Clearing the manager makes repeated stop calls do nothing; a later startLocation gets a
        // new instance.
        locationManager = null;
    }

}
