/*
 * Callable wrapper that forwards each invoke to the wrapped action function.
 */
package com.pelrarel.discovery.sort

class InvokeDelegate(private val action: () -> Unit) : () -> Unit {
    override fun invoke(){
        action()
    }
}
