/*
 * Reports whether the device has an active network that is both available and connected, and
 * returns false when there is no active network.
 */
package com.sylavel.CICO.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class CheckInternet {
    public static boolean checkInternetConnection(Context mContext) {
        //check if an internet connection is available
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return ((cm.getActiveNetworkInfo() != null)
                && (cm.getActiveNetworkInfo().isAvailable())
                && (cm.getActiveNetworkInfo().isConnected()));
    }
}
