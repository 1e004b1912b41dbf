// Stands in for Remote Config's ConfigContainer (R8 name e_2; firebase-config is not served): b the
// fetched configs, e the personalization metadata by arm key.
package com.google.firebase.remoteconfig.internal

import org.json.JSONObject

class e_2(@JvmField val b: JSONObject, @JvmField val e: JSONObject)
