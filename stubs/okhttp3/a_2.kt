// Stand-in for an R8-renamed OkHttp class (Address; h is its url, whose d is the host).
package okhttp3

class a_2(@JvmField val h: Url) {
    class Url(@JvmField val d: String)
}
