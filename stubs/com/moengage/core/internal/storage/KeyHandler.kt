// Stand-in for the MoEngage Android SDK (not served here): the key handler the key provider creates.
package com.moengage.core.internal.storage

class KeyHandler
