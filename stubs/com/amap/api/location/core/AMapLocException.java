// Stand-in for the AMap location SDK 1.x (a device service, not served by any registry).
package com.amap.api.location.core;

public class AMapLocException {
    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
