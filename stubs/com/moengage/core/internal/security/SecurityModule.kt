// Stand-in for the MoEngage Android SDK (not served here): the optional security module; present here.
package com.moengage.core.internal.security

object SecurityModule {
    const val tag = "Core_SecurityModule"

    var securityHandler: SecurityHandler? = SecurityHandler()
}
