package com.zalmeza.android.fpjs_pro_internal

/**
 * Formats one byte as two lowercase hex digits, for example 10 gives "0a" and -1 gives "ff".
 */
object HexByteFormatter : Function1<Byte, String> {
    public override fun invoke(obj: Byte): String {
        return String.format("%02x", obj)
    }
}
