// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Material's FitModeResult (start/end scale, then the current start and end sizes).
package androidx.core.content.res

class a_2(
    @JvmField val a: Float,
    @JvmField val b: Float,
    @JvmField val c: Float,
    @JvmField val d: Float,
    @JvmField val e: Float,
    @JvmField val f: Float
)
