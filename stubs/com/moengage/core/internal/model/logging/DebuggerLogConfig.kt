// Stand-in for the MoEngage Android SDK (not served here): debugger log config (no member is used by the app's code).
package com.moengage.core.internal.model.logging

class DebuggerLogConfig
