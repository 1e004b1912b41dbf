// Stand-in for the MoEngage Android SDK (not served here): a test-in-app batch row.
package com.moengage.inapp.internal.model.testinapp.entity

class TestInAppBatchEntity
