// Stand-in for the AMap location SDK 1.x (a device service, not served by any registry): a fix
// that Android's LocationManager reported, with no error.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocException getAMapException() {
        return new AMapLocException(0);
    }

    /** The device reports no street address, only its provider. */
    public String getAddress() {
        return getProvider();
    }
}
