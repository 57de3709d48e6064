/*
 * Reports whether the device has an active network, as seen by ConnectivityManager.
 */
package com.sky.marusurat.Model;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetConnection {
    public static String API_KEY="YOUR_API_KEY";
    public static boolean checkConnection(Context context) {
        // A null active network info means nothing is connected, so false is returned.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo() != null;
    }

}
