package com.amap.api.location;

import android.location.Location;

/**
 * Device stand-in for AMap's location SDK: the device's last known location from Android's LocationManager (GPS, else network). The device knows no address: it is empty.
 */
public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return "";
    }
}
