// Stand-in for the MoEngage Android SDK (not served here): kind of a user attribute.
package com.moengage.core.internal.model

enum class AttributeType { GENERAL, TIMESTAMP, LOCATION, DEVICE }
