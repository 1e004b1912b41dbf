// Stand-in for the MoEngage Android SDK (not served here): state of the preference store.
package com.moengage.core.internal.model.storage

enum class SharedPrefState { NON_ENCRYPTED, ENCRYPTED_V1 }
