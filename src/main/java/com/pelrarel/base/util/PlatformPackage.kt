/*
 * Models a target as either one package name or a list of them.
 */
package com.pelrarel.base.util

sealed class PlatformPackage {
    data class Single(val packageName: String) : PlatformPackage()
    data class Multiple(val packageNames: List<String>) : PlatformPackage()
}
