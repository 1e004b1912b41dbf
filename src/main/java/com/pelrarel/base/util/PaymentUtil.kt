package com.pelrarel.base.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.pelrarel.base.extension.isPackageInstalled
import java.util.Locale

object PaymentUtil {
    /**
     * Matching is case-sensitive, unlike getPayModeFromPaymentMethod; methods with no app to
     * check, unknown names and null all return true, so only a listed app-backed method can return
     * false.
     */
    fun checkIfPaymentMethodInstalled(packageManager: PackageManager, paymentMethod: String?): Boolean {
        return when (paymentMethod) {
            "paytm", "paytm_upi" -> packageManager.isPackageInstalled("net.one97.paytm")
            "googlepay" -> packageManager.isPackageInstalled("com.google.android.apps.nbu.paisa.user")
            "amazon_upi" -> packageManager.isPackageInstalled("in.amazon.mShop.android.shopping")
            "bhim" -> packageManager.isPackageInstalled("in.org.npci.upiapp")
            "phonepe" -> packageManager.isPackageInstalled("com.phonepe.app")
            "cred", "cred_upi" -> packageManager.isPackageInstalled("com.dreamplug.androidapp")
            "jupiter_upi" -> packageManager.isPackageInstalled("money.jupiter")
            "wallet", "simpl", "netbanking", "card" -> true
            else -> true
        }
    }

    /**
     * Accepts codes produced by getPayModeFromPaymentMethod: 4, 3, 7 and 8 each return their app's
     * package name only when that package is installed, otherwise "". Every other code, and null,
     * also gives "".
     */
    fun getUpiPackageName(paymentMethod: Int?, packageManager: PackageManager): String {
        return when (paymentMethod) {
            4 -> {
                if (packageManager.isPackageInstalled("com.google.android.apps.nbu.paisa.user")) {
                    return "com.google.android.apps.nbu.paisa.user"
                } else
                    ""
            }
            3 -> {
                if (packageManager.isPackageInstalled("com.phonepe.app")) {
                    return "com.phonepe.app"
                } else
                    ""
            }
            7 -> {
                if (packageManager.isPackageInstalled("net.one97.paytm")) {
                    return "net.one97.paytm"
                } else
                    ""
            }

            8 -> {
                if (packageManager.isPackageInstalled("in.org.npci.upiapp")) {
                    return "in.org.npci.upiapp"
                } else
                    ""
            }
            else -> {
                return ""
            }
        }
    }

    // Maps a payment method name to its pay mode, -1 when unknown
    fun getPayModeFromPaymentMethod(paymentMethod: String?): Int {
        // Lowercasing with Locale.ROOT keeps matching independent of the device language, so
        // "GooglePay" also gives 4; "upi" and "upi_intent" share 11, and "card" and "recurring"
        // share 6.
        return when (paymentMethod?.lowercase(Locale.ROOT)) {
            "paytm" -> 0
            "simpl" -> 1
            "phonepe" -> 3
            "googlepay" -> 4
            "netbanking" -> 5
            "card", "recurring" -> 6
            "paytm_upi" -> 7
            "bhim" -> 8
            "wallet" -> 9
            "cash" -> 10
            "upi_intent" -> 11
            "pay_later" -> 12
            "pay_with_app" -> 13

            "upi" -> 11
            else -> -1
        }
    }

    fun getSmartIntentUPIApps(context: Context?): ArrayList<HashMap<String, String>>? {
        val list = ArrayList<HashMap<String, String>>()
        context?.let {
            val upiUri = Uri.parse("upi://pay")
            val upiIntent = Intent()
            upiIntent.data = upiUri
            val checkUpi =
                it.packageManager.queryIntentActivities(upiIntent, PackageManager.MATCH_DEFAULT_ONLY)
            // The try wraps the whole loop, so a NameNotFoundException stops it and the apps
            // collected so far are still returned.
            try {
                checkUpi.forEach { resolveInfo ->
                    val packageInfo =
                        it.packageManager.getPackageInfo(resolveInfo.activityInfo.packageName, 0)
                    // Packages whose PackageInfo has no applicationInfo are skipped.
                    packageInfo.applicationInfo?.let { applicationInfo ->
                        val appName: String =
                            it.packageManager.getApplicationLabel(applicationInfo).toString()
                        val packageName: String = packageInfo.packageName
                        val hashMap = HashMap<String, String>()
                        hashMap["appName"] = appName
                        hashMap["packageName"] = packageName
                        list.add(hashMap)
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return list
        } ?: run {
            return null
        }
    }
}
