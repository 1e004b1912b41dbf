/*
 * Wraps a Kotlin lambda as a LiveData Observer, handing each changed value straight to the lambda.
 */
package com.welvavik.parkwheels.activities

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Utility class to convert Kotlin function literal to [Observer].
 */
internal class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) {
        this.function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same function
     * instance compare equal.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()


    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
