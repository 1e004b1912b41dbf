package com.pelrarel.flutterHelper

import com.pelrarel.models.AppDetailResponse
import org.kodein.type.TypeReference

/**
 * Subclassing keeps AppDetailResponse as a type argument Kodein reads at runtime.
 */
internal class AppDetailResponseTypeToken : TypeReference<AppDetailResponse>()
