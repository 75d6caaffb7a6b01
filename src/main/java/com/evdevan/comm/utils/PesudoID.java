package com.evdevan.comm.utils;

import android.os.Build;

import java.util.UUID;

/**
 * A device id built from the build's fields (no permission needed): the same on every start of the
 * same device.
 */
public class PesudoID {
    private static PesudoID instance;

    public static synchronized PesudoID getInstace() {
        if (instance == null) {
            instance = new PesudoID();
        }
        return instance;
    }

    public String getPesudoUniqueID() {
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        String serial = Build.FINGERPRINT == null ? "serial" : Build.FINGERPRINT;
        return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
    }
}
