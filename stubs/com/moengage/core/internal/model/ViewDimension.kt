// Stand-in for the MoEngage Android SDK (not served here): a view's width and height.
package com.moengage.core.internal.model

data class ViewDimension(var width: Int, var height: Int)
