/*
 * Maps a regex match to its full matched text. INSTANCE can be shared because the class holds no
 * state.
 */
package com.zalmeza.android.fpjs_pro_internal

class MatchValueExtractor : (MatchResult) -> String {
    override fun invoke(p1: MatchResult): String {
        return p1.value
    }

    companion object {
        @JvmField
        val INSTANCE = MatchValueExtractor()
    }
}
