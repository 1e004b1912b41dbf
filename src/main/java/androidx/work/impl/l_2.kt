package androidx.work.impl

import androidx.work.impl.model.WorkGenerationalId

/**
 * Holds a [WorkGenerationalId].
 */
class l_2(@JvmField val a: WorkGenerationalId)
