// Stand-in for the MoEngage Android SDK (not served here): a test in-app event to track.
package com.moengage.inapp.internal.model.testinapp

class TestInAppEventTrackingData(val eventName: String)
