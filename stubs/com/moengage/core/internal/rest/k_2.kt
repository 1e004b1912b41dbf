// Stand-in for the MoEngage Android SDK (not served here): an error REST response (code and body).
package com.moengage.core.internal.rest

class k_2(val code: Int, val body: String) : e_2
