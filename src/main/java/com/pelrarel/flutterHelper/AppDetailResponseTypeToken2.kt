package com.pelrarel.flutterHelper

import com.pelrarel.models.AppDetailResponse
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegating to generic() keeps AppDetailResponse as a type argument Kodein reads at runtime.
 */
internal class AppDetailResponseTypeToken2 : TypeToken<AppDetailResponse> by generic<AppDetailResponse>()
