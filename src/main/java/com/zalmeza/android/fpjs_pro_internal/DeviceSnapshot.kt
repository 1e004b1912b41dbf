/*
 * Mutable holder of optional values, each @Volatile so that a write from one thread is visible to
 * readers on another.
 */
package com.zalmeza.android.fpjs_pro_internal

internal data class DeviceSnapshot(
    @Volatile var key: String? = null,
    @Volatile var label: String? = null,
    @Volatile var count: Int? = null,
    @Volatile var flags: Int = 0,
    @Volatile var startTime: Long? = null,
    @Volatile var endTime: Long? = null,
    @Volatile var duration: Long? = null,
    @Volatile var sizeBytes: Long? = null,
    @Volatile var offset: Long? = null,
    @Volatile var limit: Long? = null,
) {
    /**
     * Returns an empty string, so printing or interpolating a snapshot never shows its fields.
     */
    override fun toString(): String = ""
}
