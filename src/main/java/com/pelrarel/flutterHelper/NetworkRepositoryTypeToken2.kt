package com.pelrarel.flutterHelper

import org.kodein.type.TypeReference

/**
 * Subclassing keeps NetworkRepository as a type argument Kodein reads at runtime.
 */
internal class NetworkRepositoryTypeToken2 : TypeReference<NetworkRepository>()
