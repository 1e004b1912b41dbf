// Stand-in for the MoEngage Android SDK (not served here): a test-in-app event row (details as JSON).
package com.moengage.inapp.internal.model.testinapp.entity

data class TestInAppEventEntity(var id: Long = -1, val time: Long, val details: String)
