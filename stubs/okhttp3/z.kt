// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): OkHttp's HttpUrl companion (k is the upper-case hex digit table).
package okhttp3

class z {
    companion object {
        @JvmField
        val k = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
    }
}
