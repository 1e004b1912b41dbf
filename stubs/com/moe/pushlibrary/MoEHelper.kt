// Stand-in for the MoEngage Android SDK (not served here): the public user/event API; events go to the default instance's CoreController, user attributes to its storage.
package com.moe.pushlibrary

import android.content.Context
import com.moengage.core.Properties
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.storage.StorageProvider
import com.moengage.core.model.AppStatus

class MoEHelper(context: Context) {

    /** The application context. */
    @JvmField
    val a: Any = context.applicationContext ?: context

    private val context: Context get() = a as Context

    fun trackEvent(eventName: String, properties: Properties) {
        val sdkInstance = SdkInstanceManager.c ?: return
        CoreInstanceProvider.getController(sdkInstance).trackEvent(context, eventName, properties)
    }

    /**
     * Attributes only go to local preferences as strings in this stub, while the SDK tracks them
     * as user attributes that it sends on to its server.
     */
    fun setUserAttribute(attributeName: String, attributeValue: Any) {
        val sdkInstance = SdkInstanceManager.c ?: return
        StorageProvider.getDataAccessor(context, sdkInstance).preference
            .putString(USER_ATTRIBUTE_PREFIX + attributeName, attributeValue.toString())
    }

    fun setAppStatus(status: AppStatus) = setUserAttribute("INSTALL_STATUS", status.name)

    fun setUniqueId(uniqueId: String) = setUserAttribute("USER_ATTRIBUTE_UNIQUE_ID", uniqueId)

    fun setFirstName(value: String) = setUserAttribute("USER_ATTRIBUTE_USER_FIRST_NAME", value)

    fun setLastName(value: String) = setUserAttribute("USER_ATTRIBUTE_USER_LAST_NAME", value)

    fun setFullName(value: String) = setUserAttribute("USER_ATTRIBUTE_USER_NAME", value)

    fun setEmail(value: String) = setUserAttribute("USER_ATTRIBUTE_USER_EMAIL", value)

    fun setNumber(mobileNumber: String) = setUserAttribute("USER_ATTRIBUTE_USER_MOBILE", mobileNumber)

    /** setNumber under its obfuscated name. */
    fun B(mobileNumber: String) = setNumber(mobileNumber)

    /** Logs the user out: the stored user attributes are removed. */
    fun u() {
        val sdkInstance = SdkInstanceManager.c ?: return
        StorageProvider.getDataAccessor(context, sdkInstance).removeUserAttributes(USER_ATTRIBUTE_PREFIX)
    }

    companion object {
        private const val USER_ATTRIBUTE_PREFIX = "user_attr_"

        @JvmField
        var b: MoEHelper? = null

        @JvmStatic
        fun getInstance(context: Context): MoEHelper = b ?: synchronized(MoEHelper::class.java) {
            b ?: MoEHelper(context).also { b = it }
        }
    }
}
