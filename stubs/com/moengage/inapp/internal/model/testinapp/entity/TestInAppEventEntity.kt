// Stand-in for the MoEngage Android SDK (not served here): a test-in-app event row.
package com.moengage.inapp.internal.model.testinapp.entity

class TestInAppEventEntity
