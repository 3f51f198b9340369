/*
 * Stand-in for AMap location SDK's AMapLocationClientOption (not used from the SDK here): which
 * platform providers to use, one fix or a fix every interval, and whether to look up the address.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Hight_Accuracy (sic, the SDK's spelling) uses GPS and network, Battery_Saving the network
     * only, Device_Sensors GPS only.
     */
    public enum AMapLocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    long interval = 2000;
    boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /**
     * Milliseconds between fixes in interval mode.
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
