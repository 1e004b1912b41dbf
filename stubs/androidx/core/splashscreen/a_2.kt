// Stand-in for an R8-renamed class merged into the MoEngage SDK and Flutter plugins (not served under this name; core-splashscreen has
// no such class): a pigeon reply callback of the webview_flutter plugin; a is the kind of reply it stands for.
package androidx.core.splashscreen

class a_2(@JvmField val a: Int)
