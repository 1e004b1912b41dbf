// Stand-in for the MoEngage Android SDK (not served here): an SDK instance's identity.
package com.moengage.core.internal.model

class InstanceMeta(val instanceId: String, val isDefaultInstance: Boolean)
