// Stand-in for an R8-merged MoEngage SDK class (not served here): an interceptor result (a is the response).
package com.google.firebase.messaging

class p(@JvmField val a: Any?)
