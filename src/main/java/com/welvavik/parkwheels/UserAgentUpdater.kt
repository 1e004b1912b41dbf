package com.welvavik.parkwheels

import com.pelrarel.base.util.FingerPrintUtils
import com.pelrarel.models.security.model.DeviceInfoMappedModel

//updating the value of user agent in the inhouse specific data in the mapped model
internal fun applyUserAgent(
    model: DeviceInfoMappedModel,
    app: App,
) {
    // Overwrites any userAgent already set on the model.
    model.userAgent = FingerPrintUtils.getUserAgentString(app)
}
