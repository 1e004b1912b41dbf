/*
 * An IOException whose message is fixed and cannot be changed by callers.
 */
package com.pelrarel.base.helper

import java.io.IOException

class NoConnectivityException : IOException(){

    override val message: String
        get() = "No network available, please check your WiFi or Data connection"
}
