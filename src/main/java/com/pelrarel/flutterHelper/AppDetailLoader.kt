/*
 * Supplies an AppDetailResponse to the container by reading a JSON string stored under one
 * shared-preferences key and parsing it with Gson. The Context comes from the container, and the
 * preferences instance comes from getSharedPreferenceInstance. When the key is absent or its
 * stored value is empty, a freshly constructed AppDetailResponse is returned instead.
 */
package com.pelrarel.flutterHelper

import android.content.Context
import com.google.gson.Gson
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.models.AppDetailResponse
import kotlin.reflect.KClass
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

object AppDetailLoader  : (NoArgBindingDI<Any>) -> AppDetailResponse {
    override fun invoke(p1: NoArgBindingDI<Any>): AppDetailResponse {
        // This is the default result, and it is replaced only when a non-empty stored value is
        // parsed below.
        var appDetails = AppDetailResponse()
        val context: Context = p1.instance()
        context.let {
            val sharedPreference =  getSharedPreferenceInstance(it)
            // Without the key, both reads are skipped and the default built above is returned.
            if(sharedPreference.contains("app_detail_data_key")){
                // The stored value is read according to the requested type
                val valueType: KClass<*> = String::class
                // valueType is fixed to String::class, so this read goes through getString, with
                // an empty string as the fallback for a missing value.
                val value: String? = when (valueType) {
                    String::class -> sharedPreference.getString("app_detail_data_key", "")
                    Int::class -> try {
                        sharedPreference.getInt("app_detail_data_key", -1) as String
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sharedPreference.getLong("app_detail_data_key", -1L)
                        null
                    }
                    Boolean::class -> sharedPreference.getBoolean("app_detail_data_key", false) as String
                    Float::class -> sharedPreference.getFloat("app_detail_data_key", -1.0f) as String
                    Long::class -> sharedPreference.getLong("app_detail_data_key", -1L) as String
                    else -> throw UnsupportedOperationException("Not yet implemented")
                }
                // Both a null value and an empty value skip parsing, so an empty stored string
                // also yields the default object.
                if(!value.isNullOrEmpty()){
                    val gson = Gson()
                    val jsonType: KClass<*> = String::class
                    // The key is read a second time through the same String selection, and this
                    // second result is the text that Gson parses.
                    val json: String? = when (jsonType) {
                        String::class -> sharedPreference.getString("app_detail_data_key", "")
                        Int::class -> try {
                            sharedPreference.getInt("app_detail_data_key", -1) as String
                        } catch (e: Exception) {
                            e.printStackTrace()
                            sharedPreference.getLong("app_detail_data_key", -1L)
                            null
                        }
                        Boolean::class -> sharedPreference.getBoolean("app_detail_data_key", false) as String
                        Float::class -> sharedPreference.getFloat("app_detail_data_key", -1.0f) as String
                        Long::class -> sharedPreference.getLong("app_detail_data_key", -1L) as String
                        else -> throw UnsupportedOperationException("Not yet implemented")
                    }
                    // Gson maps the JSON fields onto AppDetailResponse. Text that is not valid
                    // JSON makes fromJson throw, and that exception leaves invoke uncaught.
                    appDetails = gson.fromJson(
                        json,
                        AppDetailResponse::class.java
                    )
                }

            }
        }
        return appDetails
    }
}
