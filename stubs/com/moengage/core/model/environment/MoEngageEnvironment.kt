// Stand-in for the MoEngage Android SDK (not served here): the SDK environment.
package com.moengage.core.model.environment

enum class MoEngageEnvironment { DEFAULT, LIVE, TEST }
