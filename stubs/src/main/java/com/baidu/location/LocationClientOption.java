/*
 * Stand-in for the Baidu location SDK's LocationClientOption (the SDK is served by no registry
 * here). Written from this project's callers (BaiduLocationHelper, CinemaMapActivity); only the
 * setters they call. The stand-in LocationClient uses only the scan span.
 */
package com.baidu.location;

public class LocationClientOption {

    /** Positioning mode; only the mode the callers choose. */
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode;
    String coorType;
    int scanSpan;
    boolean needAddress;
    boolean needDeviceDirect;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes while the client runs; 0 reports only on requestLocation. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
