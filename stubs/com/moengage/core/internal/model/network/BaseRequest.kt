// Stand-in for the MoEngage Android SDK (not served here): the common part of SDK requests.
package com.moengage.core.internal.model.network

open class BaseRequest(val appId: String) {
    constructor(request: BaseRequest) : this(request.appId)
}
