// Stand-in for the MoEngage Android SDK (not served here): a border style (sizes in dp).
package com.moengage.inapp.internal.model

class Border(val color: Color?, val radius: Double, val width: Double) {
    override fun toString(): String = "Border(color=$color, radius=$radius, width=$width)"
}
