/*
 * Reports whether an active network exists and is connected; no active network, or a disconnected
 * one, gives false.
 */
package com.norrivio.wallpapers

import android.content.Context
import android.net.ConnectivityManager

object DeviceManager {
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
