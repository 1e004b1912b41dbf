// Stands in for Guava's package-private FinalizableReferenceQueue.FinalizerLoader (R8 name k_2):
// h() loads the Finalizer class.
package com.google.common.base

interface k_2 {
    fun h(): Class<*>?
}
