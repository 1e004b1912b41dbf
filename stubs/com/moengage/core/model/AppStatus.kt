// Stand-in for the MoEngage Android SDK (not served here): install/update status of the public API.
package com.moengage.core.model

enum class AppStatus { INSTALL, UPDATE }
