/*
 * Top-level helpers that offer the same device and app lookups in several call forms. Each one
 * delegates to a function in com.pelrarel.base.extension or com.pelrarel.base.util. Those are
 * imported under aliases because calling them by their own names here would resolve to these
 * wrappers and recurse.
 */
package com.pelrarel.base.network.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.pelrarel.base.extension.getAndroidID as androidIdOf
import com.pelrarel.base.extension.getIMEIForAvailableDevices as imeiOf
import com.pelrarel.base.extension.getScreenHeight as screenHeightOf
import com.pelrarel.base.extension.getScreenWidth as screenWidthOf
import com.pelrarel.base.util.getDeviceName as deviceName
import com.pelrarel.base.util.getOsName as osName

/**
 * Device and app facts the HTTP clients send as headers. Callers use both the extension form
 * (context.getVersionName()) and the plain form (getVersionName(context)).
 */
fun Context.getVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""

@JvmName("versionNameOf")
fun getVersionName(context: Context): String = context.getVersionName()

/**
 * PackageInfoCompat returns the full long version code, including the major part on platforms that
 * have one.
 */
fun Context.getVersionCode(): Long =
    PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))

@JvmName("versionCodeOf")
fun getVersionCode(context: Context): Long = context.getVersionCode()

fun getDeviceName(): String = deviceName()

@JvmName("deviceNameOf")
fun Context.getDeviceName(): String = deviceName()

/**
 * deviceNameOf and deviceNameFor keep the extension and plain forms from sharing the signature
 * getDeviceName(Context).
 */
@JvmName("deviceNameFor")
fun getDeviceName(context: Context): String = context.getDeviceName()

fun getOsName(): String = osName()

fun Context.getScreenHeight(): Int = screenHeightOf()

fun Context.getScreenWidth(): Int = screenWidthOf()

fun Context.getIMEIForAvailableDevices(): String = imeiOf(this)

fun Context.getAndroidID(): String = androidIdOf()

@JvmName("androidIdFor")
fun getAndroidID(context: Context): String = context.getAndroidID()
