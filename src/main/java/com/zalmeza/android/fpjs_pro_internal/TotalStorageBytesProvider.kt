package com.zalmeza.android.fpjs_pro_internal

/**
 * Returns the total byte count from the holder's StatFs; throws if it is null.
 */
class TotalStorageBytesProvider(private val holder: StatFsHolder) : Function0<Long> {
    public override fun invoke(): Long {
        return holder.statFs!!.totalBytes
    }
}
