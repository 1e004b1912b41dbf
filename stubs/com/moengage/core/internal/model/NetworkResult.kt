// Stand-in for the MoEngage Android SDK (not served here): a network call's result.
package com.moengage.core.internal.model

sealed class NetworkResult

class ResultSuccess(val data: Any?) : NetworkResult()

class ResultFailure(val data: Any?) : NetworkResult()
