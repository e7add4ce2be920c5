package com.calbedor.mainlib.common.util;

import android.os.Build;

/**
 * Stand-in for the host's device helper: the device's model name.
 */
public class DeviceHelper {

    public static String getDeviceMode() {
        return Build.MODEL;
    }
}
