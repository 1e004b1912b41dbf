// Stand-in for the MoEngage Android SDK (not served here): a test-in-app batch row (payload as JSON).
package com.moengage.inapp.internal.model.testinapp.entity

data class TestInAppBatchEntity(var id: Long = -1, val payload: String)
