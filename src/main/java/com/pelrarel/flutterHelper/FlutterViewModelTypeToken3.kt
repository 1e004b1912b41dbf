package com.pelrarel.flutterHelper

import org.kodein.type.TypeReference

/**
 * Subclassing keeps FlutterViewModel as a type argument Kodein can read at runtime.
 */
internal class FlutterViewModelTypeToken3 : TypeReference<FlutterViewModel>()
