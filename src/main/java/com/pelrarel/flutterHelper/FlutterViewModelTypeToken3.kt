package com.pelrarel.flutterHelper

import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegating to generic() keeps FlutterViewModel as a type argument Kodein can read at runtime.
 */
internal class FlutterViewModelTypeToken3 : TypeToken<FlutterViewModel> by generic<FlutterViewModel>()
