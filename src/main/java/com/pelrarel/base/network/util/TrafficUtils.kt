/*
 * Turns the device-wide TrafficStats byte counters into totals and one-second rates, formats byte
 * counts as KB, MB or GB strings, and checks connectivity through ConnectivityManager and
 * WifiManager. The rate methods read the combined received-plus-sent total, block the calling
 * thread for one second, read it again and return the difference. getNetworkSpeed then passes that
 * difference through sizeToUnit. Every member lives in the companion object, and nothing holds
 * state besides the unit constants.
 */
package com.pelrarel.base.network.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.TrafficStats
import android.net.wifi.WifiManager
import java.util.Locale

class TrafficUtils {

    companion object {
        /**
         * Binary units, all Long: KB is 1024, MB is 1,048,576 and GB is 1,073,741,824 bytes, so
         * the products in convertToBytes are computed in Long.
         */
        private const val KB = 1024L
        private const val MB = 1024L * KB
        private const val GB = 1024L * MB

        /**
         * Adds the bytes received and sent over all interfaces, as counted by TrafficStats, into
         * one running total.
         */
        fun getCurrentDataPayload(): Long {
            // Call getTotalRxBytes and getTotalTxBytes
            val downLoadData = TrafficStats.getTotalRxBytes()
            val upLoadData = TrafficStats.getTotalTxBytes()
            return downLoadData + upLoadData
        }

        /**
         * The pair is ordered (sent, received): first is the Tx count and second is the Rx count,
         * the reverse of the read order in getCurrentDataPayload.
         */
        fun getCurrentDataPayloadPair(): Pair<Long, Long> {
            // Call getTotalRxBytes and getTotalTxBytes
            val upLoadData = TrafficStats.getTotalTxBytes()
            val downLoadData = TrafficStats.getTotalRxBytes()
            return Pair(upLoadData, downLoadData)
        }

        fun getMetricData(bytes: Long): String {
            var mNetworkSpeed: Float
            var metric = " KB"

            // Picks the largest unit the count reaches, e.g. 1,572,864 bytes is at least MB,
            // giving 1.5 and " MB"; 512 bytes falls to the KB branch as 0.5.
            mNetworkSpeed = if (bytes >= GB) {
                metric = " GB"
                bytes.toFloat() / GB
            } else if (bytes >= MB) {
                metric = " MB"
                bytes.toFloat() / MB
            } else {
                bytes.toFloat() / KB
            }

            // Only MB or GB values below 100 keep one decimal, and KB values are always truncated
            // to whole numbers: 0.5 KB prints "0 KB", 1.5 MB prints "1.5 MB" and 150 MB prints
            // "150 MB".
            val data = (if (metric != " KB" && mNetworkSpeed < 100)
                String.format(Locale.US, "%.1f", mNetworkSpeed)
            else
                mNetworkSpeed.toInt().toString()) +
                    metric

            return data
        }

        fun isInternetAvailable(context: Context): Boolean {
            val connectivityManager: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Returns false when there is no active network or it has no capabilities; otherwise
            // true if the network's transport is Wi-Fi, cellular or Ethernet, without checking
            // that the network actually reaches the internet.
            val network = connectivityManager.activeNetwork ?: return false
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(network) ?: return false

            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) }

        fun isWifiConnected(context: Context): Boolean {
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // A networkId of -1 means Wi-Fi is switched on but not joined to any network.
            return wm.isWifiEnabled && wm.connectionInfo.networkId != -1
        }


        fun getNetworkSpeed(): String {
            val mNetworkSpeed = getNetworkSpeedFloat()

            return sizeToUnit(mNetworkSpeed)
        }

        /**
         * Blocks the calling thread for about one second, so a call on the UI thread freezes it
         * for that long. If interrupted, the method restores the interrupt flag and measures over
         * the shorter interval. The result is bytes transferred in that window.
         */
        fun getNetworkSpeedFloat(): Float {
            val total = getCurrentDataPayload()
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                Thread.currentThread().interrupt()
            }

            val totalAfterAWhile = getCurrentDataPayload()

            val mNetworkSpeed = (totalAfterAWhile - total).toFloat()

            return mNetworkSpeed
        }

        /**
         * Same measurement as getNetworkSpeedFloat, returned as a Long byte difference rather than
         * scaled to kilobytes.
         */
        fun getNetworkSpeedKb(): Long {
            val total = getCurrentDataPayload()
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                Thread.currentThread().interrupt()
            }

            val totalAfterAWhile = getCurrentDataPayload()

            return totalAfterAWhile - total
        }

        /**
         * Same thresholds and formatting as getMetricData, applied to a Float, e.g. 2048f gives "2
         * KB".
         */
        fun sizeToUnit(mNetworkSpeed: Float): String {
            var mNetworkSpeed = mNetworkSpeed
            var metric = " KB"

            if (mNetworkSpeed >= GB) {
                metric = " GB"
                mNetworkSpeed /= GB.toFloat()
            } else if (mNetworkSpeed >= MB) {
                metric = " MB"
                mNetworkSpeed /= MB.toFloat()
            } else {
                mNetworkSpeed /= KB.toFloat()
            }

            val data = (if (metric != " KB" && mNetworkSpeed < 100)
                String.format(Locale.US, "%.1f", mNetworkSpeed)
            else
                mNetworkSpeed.toInt().toString()) +
                    metric

            return data
        }

        /**
         * The value is truncated before multiplying, so 1.5 with "MB" gives 1 * MB = 1,048,576.
         * Only the exact strings "KB", "MB" and "GB" match, so the space-prefixed suffixes
         * produced by sizeToUnit fall to the else branch and give 0.
         */
        fun convertToBytes(value: Float, unit: String): Long {
            return when (unit) {
                "KB" -> value.toLong() * KB
                "MB" -> value.toLong() * MB
                "GB" -> value.toLong() * GB
                else -> 0L
            }
        }
    }
}
