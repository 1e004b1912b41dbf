/*
 * Kodein DI module that wires the discovery feature, combining a Retrofit network service, app
 * URLs read from stored JSON preferences, and the repository and view model built from those
 * bindings. Singleton bindings are built once, on first request, and reused. Provider bindings
 * build a new object on every request. Constructor arguments are resolved by type through
 * instance().
 */
package com.pelrarel.discovery

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelrarel.base.core.RetrofitProvider
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.discovery.sort.YouTubeSortVM
import com.pelrarel.models.AppDetailResponse
import com.pelrarel.models.AppUrls
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import java.lang.ref.WeakReference
import kotlin.reflect.KClass

val discoveryNewDiModule = DI.Module("discoveryDiModule") {

    // Provider, so each request wraps the current Context in a fresh WeakReference, and the holder
    // does not keep the Context alive.
    bind<WeakReference<Context>>() with provider {
        WeakReference(instance<Context>())
    }

    bind<DiscoveryNetworkNewService>() with singleton {
        // The port must be set before the Retrofit instance is built on the next line, and because
        // this is a singleton the pair runs only once.
        RetrofitProvider.setPORT_NUMBER("8005")
        RetrofitProvider.provideDefaultRetrofit(instance()).create(DiscoveryNetworkNewService::class.java)
    }

    bind<AppUrls>() with singleton {
        val context: SharedPreferences = getSharedPreferenceInstance(instance())
        var data: AppUrls = AppUrls()
        if (context.contains("app_detail_data_key")) {
            // Reads the stored value according to the requested type
            val dataType: KClass<*> = String::class
            val jsonData: String? = when (dataType) {
                String::class -> context.getString("app_detail_data_key", "")
                Int::class -> try {
                    context.getInt("app_detail_data_key", -1) as String
                } catch (e: Exception) {
                    e.printStackTrace()
                    context.getLong("app_detail_data_key", -1L)
                    null
                }
                Boolean::class -> context.getBoolean("app_detail_data_key", false) as String
                Float::class -> context.getFloat("app_detail_data_key", -1.0F) as String
                Long::class -> context.getLong("app_detail_data_key", -1L) as String
                else -> throw UnsupportedOperationException("Not yet implemented")
            }
            // A stored empty string skips parsing and keeps the default AppUrls built above.
            if (jsonData.isNullOrEmpty().not()) {
                val strType: KClass<*> = String::class
                val jsonStr: String? = when (strType) {
                    String::class -> context.getString("app_detail_data_key", "")
                    Int::class -> try {
                        context.getInt("app_detail_data_key", -1) as String
                    } catch (e: Exception) {
                        e.printStackTrace()
                        context.getLong("app_detail_data_key", -1L)
                        null
                    }
                    Boolean::class -> context.getBoolean("app_detail_data_key", false) as String
                    Float::class -> context.getFloat("app_detail_data_key", -1.0F) as String
                    Long::class -> context.getLong("app_detail_data_key", -1L) as String
                    else -> throw UnsupportedOperationException("Not yet implemented")
                }
                // The JSON is parsed as AppDetailResponse, and a null appUrls field makes the !!
                // throw NullPointerException when this singleton is first resolved.
                data = Gson().fromJson(jsonStr, AppDetailResponse::class.java).appUrls!!
            }
        }
        // When the key is absent, this returns an empty AppUrls().
        return@singleton data
    }

    bind<DiscoveryNewRepo>() with provider {
        // Each request builds a new repository from three dependencies resolved by type.
        DiscoveryNewRepo(instance(), instance(), instance())
    }

    bind<YouTubeSortVM>() with provider {
        YouTubeSortVM(instance(),instance())
    }


}
