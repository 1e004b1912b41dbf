/*
 * Collects build properties, network addresses, SIM data, Wi-Fi scan results, bonded Bluetooth
 * devices and emulator and root signals into one FPDataReq. A source that needs a runtime
 * permission is read only when that permission is granted; otherwise its field is null. Lookups
 * that may throw fall back to an empty list or null, so the method returns a partial payload
 * instead of failing.
 */
package com.welvavik.parkwheels

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.welvavik.parkwheels.models.ExtraInfo
import com.welvavik.parkwheels.models.FPDataReq
import java.io.File
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface

/** Builds the device-configuration payload sent with registerFpData. */
object SecurityHelper {

    /**
     * MissingPermission is suppressed because the Wi-Fi read is guarded by granted(), and the
     * Bluetooth read is guarded by granted() plus a SecurityException catch.
     */
    @SuppressLint("MissingPermission")
    fun getFpPayload(context: Context): FPDataReq {
        fun granted(permission: String) =
            context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Only interfaces that are up and not loopback are used. Any exception while enumerating
        // gives an empty list, and then ip4 and ip6 both become null.
        val addresses = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
        } catch (e: Exception) {
            emptyList()
        }
        // Scan results are read only when fine location is granted. A missing WifiManager or an
        // empty scan list both end as null.
        val wifiInfo = if (granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
                ?.scanResults?.map {
                    ExtraInfo.WifiInfo(
                        BSSID = it.BSSID, SSID = it.SSID, capabilities = it.capabilities,
                        level = it.level, frequency = it.frequency, timestamp = it.timestamp,
                        channelWidth = it.channelWidth, centerFreq0 = it.centerFreq0,
                        centerFreq1 = it.centerFreq1
                    )
                }?.takeIf { it.isNotEmpty() }
        } else null
        // Below Android 12 (S), BLUETOOTH_CONNECT is not a runtime permission, so the bonded list
        // is read directly. From S on it needs that grant, and a SecurityException still yields
        // null.
        val bluetoothInfo = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || granted(Manifest.permission.BLUETOOTH_CONNECT)) {
            try {
                (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
                    ?.adapter?.bondedDevices?.map {
                        ExtraInfo.BluetoothInfo(it.name, it.address, it.bondState, it.type)
                    }?.takeIf { it.isNotEmpty() }
            } catch (e: SecurityException) {
                null
            }
        } else null

        // ip4 and ip6 take the first address of each family, in interface order.
        // isMocLocationEnable is true only when the secure setting reads "1". simCount is filled
        // only from API 23, where phoneCount exists.
        return FPDataReq(
            ExtraInfo(
                buildTime = Build.TIME.toString(),
                device = Build.DEVICE,
                display = Build.DISPLAY,
                extra = Build.FINGERPRINT,
                hardware = Build.HARDWARE,
                host = Build.HOST,
                ip4 = addresses.firstOrNull { it is Inet4Address }?.hostAddress,
                ip6 = addresses.firstOrNull { it is Inet6Address }?.hostAddress,
                isEmulator = isEmulator(),
                isMocLocationEnable = Settings.Secure.getString(
                    context.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION
                ) == "1",
                isRooted = isRooted(),
                manufacturer = Build.MANUFACTURER,
                model = Build.MODEL,
                product = Build.PRODUCT,
                simCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) telephony?.phoneCount?.toString() else null,
                simOperator = telephony?.simOperatorName,
                simState = telephony?.simState?.toString(),
                time = System.currentTimeMillis().toString(),
                user = Build.USER,
                wifiInfo = wifiInfo,
                bluetoothInfo = bluetoothInfo
            )
        )
    }

    /**
     * Heuristic: true if any build string contains one of the listed markers, e.g. a FINGERPRINT
     * starting with "generic" or a HARDWARE value containing "ranchu". A real device whose strings
     * contain such a marker is reported too.
     */
    private fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") ||
            Build.PRODUCT.contains("sdk")

    /**
     * True when the build tags contain test-keys, or when any one of the four listed su or
     * Superuser paths exists on disk.
     */
    private fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")
                .any { File(it).exists() }
}
