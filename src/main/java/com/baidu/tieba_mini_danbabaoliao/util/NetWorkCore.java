/*
 * Classifies the device's current connection for callers that adapt to network speed. The single
 * static method reads the active network from the system connectivity service and maps it to one
 * of the four enum values.
 */
package com.baidu.tieba_mini_danbabaoliao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on.
 */
public class NetWorkCore {

    public enum NetworkStateInfo {
        UNAVAILABLE, WIFI, TwoG, ThreeG
    }

    public static NetworkStateInfo getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network and one that is present but not connected both count as
        // unavailable.
        if (info == null || !info.isConnected()) {
            return NetworkStateInfo.UNAVAILABLE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkStateInfo.WIFI;
        }
        // Any connected network other than Wi-Fi is judged by its subtype: GPRS, EDGE, CDMA and
        // 1xRTT give TwoG, and every other subtype, unknown ones included, gives ThreeG.
        switch (info.getSubtype()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            return NetworkStateInfo.TwoG;
        default:
            return NetworkStateInfo.ThreeG;
        }
    }
}
