/*
 * Adapts one untyped target to three roles: plain, unencrypted SharedPreferences storage, activity
 * binding access, and surface producer calls. Preference methods use nullable casts, so a null
 * target makes a getter return the default and a put do nothing. Surface and binding methods throw
 * when target is null. A target of the wrong kind throws on any call. Once release clears target,
 * preference calls fall back to defaults and surface calls throw.
 */
package com.moengage.core.internal.storage.preference

import android.app.Activity
import android.content.SharedPreferences
import android.view.Surface
import de.ffuf.in_app_update.a_2
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.u
import io.flutter.plugin.platform.m
import io.flutter.view.TextureRegistry.SurfaceProducer

/**
 * Wraps a [SharedPreferences], an [ActivityPluginBinding] or a [SurfaceProducer];
 * each method casts [target] to the type it needs.
 */
class PreferenceAdapter(
  var target: Any? = null
) : PreferenceStorage, a_2, m {

  override fun addActivityResultListener(callback: u) {
    (target as ActivityPluginBinding).addActivityResultListener(callback)
  }

  /**
   * Forwards the width and height to the surface producer's setSize.
   */
  override fun e(width: Int, height: Int) {
    (target as SurfaceProducer).setSize(width, height)
  }

  override fun getHeight(): Int {
    return (target as SurfaceProducer).height
  }

  override fun getId(): Long {
    return (target as SurfaceProducer).id()
  }

  override fun getSurface(): Surface {
    return (target as SurfaceProducer).surface
  }

  override fun getWidth(): Int {
    return (target as SurfaceProducer).width
  }

  override fun scheduleFrame() {
    (target as SurfaceProducer).scheduleFrame()
  }

  /**
   * The producer is released before target is cleared, so a second release throws because target
   * is then null.
   */
  override fun release() {
    (target as SurfaceProducer).release()
    target = null
  }

  override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
    return (target as SharedPreferences?)?.getBoolean(key, defaultValue) ?: defaultValue
  }

  override fun getInt(key: String, defaultValue: Int): Int {
    return (target as SharedPreferences?)?.getInt(key, defaultValue) ?: defaultValue
  }

  override fun getLong(key: String, defaultValue: Long): Long {
    return (target as SharedPreferences?)?.getLong(key, defaultValue) ?: defaultValue
  }

  /**
   * There is no elvis fallback here, so a null target returns null rather than defaultValue.
   */
  override fun getString(key: String, defaultValue: String?): String? {
    return (target as SharedPreferences?)?.getString(key, defaultValue)
  }

  override fun getStringSet(defaultValue: Set<String>): Set<String> {
    // The key is fixed, the same one the encrypted storage uses, so only that one entry is ever
    // read.
    return (target as SharedPreferences?)?.getStringSet("sent_activity_list", defaultValue)
      ?: defaultValue
  }

  override fun putBoolean(key: String, value: Boolean) {
    (target as SharedPreferences?)?.edit()?.putBoolean(key, value)?.apply()
  }

  override fun putFloat(key: String, value: Float) {
    (target as SharedPreferences?)?.edit()?.putFloat(key, value)?.apply()
  }

  /**
   * The interface takes the value first; the editor call swaps the arguments back to key, value.
   */
  override fun putInt(value: Int, key: String) {
    (target as SharedPreferences?)?.edit()?.putInt(key, value)?.apply()
  }

  override fun putLong(value: Long, key: String) {
    (target as SharedPreferences?)?.edit()?.putLong(key, value)?.apply()
  }

  override fun putString(key: String, value: String) {
    (target as SharedPreferences?)?.edit()?.putString(key, value)?.apply()
  }

  override fun putStringSet(key: String, stringSet: Set<String>) {
    (target as SharedPreferences?)?.edit()?.putStringSet(key, stringSet)?.apply()
  }

  override fun remove(key: String) {
    (target as SharedPreferences?)?.edit()?.remove(key)?.apply()
  }

  /**
   * Returns the activity from the binding and throws when target is not an ActivityPluginBinding.
   */
  override fun c(): Activity {
    return (target as ActivityPluginBinding).activity
  }
}
