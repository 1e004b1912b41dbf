// Stand-in for the MoEngage Android SDK (not served here): an activity's name and intent data for screen tracking.
package com.moengage.core.internal.model

class ActivityMetaData(val activityName: String, val uri: android.net.Uri?, val extras: android.os.Bundle?)
