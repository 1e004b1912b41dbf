// Stand-in for the MoEngage Android SDK (not served here): the base view engine (c is its ViewCreationMeta).
package com.moengage.inapp.internal.engine

class b_2(@JvmField val c: Any?)
