package com.pelrarel.flutterHelper

import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegating to generic() keeps NetworkRepository as a type argument Kodein reads at runtime.
 */
internal class NetworkRepositoryTypeToken3 : TypeToken<NetworkRepository> by generic<NetworkRepository>()
