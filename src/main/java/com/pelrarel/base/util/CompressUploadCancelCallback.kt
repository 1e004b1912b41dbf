/*
 * Reads the shared reference only when invoked, so a cancel action assigned after construction
 * still runs; a null element does nothing.
 */
package com.pelrarel.base.util

import kotlin.jvm.internal.Ref

internal class CompressUploadCancelCallback(
    private val cancelCallBack: Ref.ObjectRef<(() -> Unit)?>
) :
    Function0<Unit> {
    override fun invoke() {
        cancelCallBack.element?.invoke()
    }
}
