/*
 * Returns the system connectivity service, or null when it is missing or is not a
 * ConnectivityManager. The input argument is ignored.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.net.ConnectivityManager

internal class ConnectivityManagerProvider(private val context: Context) : (Input) -> ConnectivityManager? {
    override fun invoke(input: Input): ConnectivityManager? {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }
}
