// Stand-in for the MoEngage Android SDK (not served here): where remote logs come from.
package com.moengage.core.internal.model.logging

enum class RemoteLogSource { SDK_DEBUGGER, REMOTE_CONFIG }
