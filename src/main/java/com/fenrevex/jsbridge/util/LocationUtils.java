package com.fenrevex.jsbridge.util;

import android.location.Location;
import android.os.Bundle;

public class LocationUtils {

    /** Receives the location asked for by one bridge call. */
    public interface OnLocationChangeListener {
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }
}
