// Stand-in for the MoEngage Android SDK (not served here): where remote logs come from.
package com.moengage.core.internal.model.logging

class RemoteLogSource
