// Stand-in for the MoEngage Android SDK (not served here): result state of a cryptography call.
package com.moengage.core.internal.model.cryptography

enum class CryptographyState { SUCCESS, FAILURE }
