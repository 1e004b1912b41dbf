package com.pelrarel.flutterHelper

/**
 * Reply of a posted payload: the HTTP status code and the body text.
 */
data class ResponseData(val code: Int, val body: String?)
