// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): a pair holder, used as the REST
// interceptor request (b the request, c the response) and as an in-app state update (b the update, c the campaign id).
package com.google.firebase.crashlytics

class b_2(@JvmField val b: Any?, @JvmField val c: Any?)
