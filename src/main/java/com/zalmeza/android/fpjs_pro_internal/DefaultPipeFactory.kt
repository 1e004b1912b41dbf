/*
 * Builds a PipeConfig whose first two arguments share one new Pipe, with false as the last
 * argument.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object DefaultPipeFactory : () -> PipeConfig {
    override fun invoke(): PipeConfig {
        var pipe = Pipe()
        return PipeConfig(pipe, pipe, false)
    }
}
