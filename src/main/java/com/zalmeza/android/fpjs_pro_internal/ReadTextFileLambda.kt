/*
 * Reads the whole text file at a decoded path and trims surrounding whitespace.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.io.File

internal object ReadTextFileLambda : () -> Any? {

    override fun invoke() =
        run {
            File(TextFilePath.encoded.decode()).readText().trim()
        }
}
