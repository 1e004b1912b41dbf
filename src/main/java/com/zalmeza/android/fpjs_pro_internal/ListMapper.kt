/*
 * Applies the given function to every element in order, nulls included, and returns a new list of
 * the same size holding the results.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.ArrayList

class ListMapper(
    private val function: Function1<Any?, Any?>
) : Function1<List<*>, List<Any?>> {
    public override fun invoke(obj: List<*>): List<Any?> {
        var iterable = obj
        val list = ArrayList<Any?>(iterable.size)

        val it = iterable.iterator()
        while (it.hasNext()) {
            val next = it.next()
            val obj2 = function.invoke(next)
            list.add(obj2)
        }

        return list
    }
}
