// Stand-in for the MoEngage Android SDK (not served here): a user attribute.
package com.moengage.core.internal.model

class Attribute(val name: String, val value: Any, val attributeType: AttributeType)
