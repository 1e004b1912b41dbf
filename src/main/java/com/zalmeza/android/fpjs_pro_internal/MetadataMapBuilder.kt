package com.zalmeza.android.fpjs_pro_internal

/**
 * Builds a map from the MetadataKeyA and MetadataKeyB keys to the input's primary and secondary
 * values; if both keys resolve equal, the secondary value wins and only one entry is left.
 */
object MetadataMapBuilder : Function1<MetadataInput, Map<String, String>> {
    override fun invoke(input: MetadataInput): Map<String, String> {
        return mapOf(
            MetadataKeyA.instance.resolve() to input.primary,
            MetadataKeyB.instance.resolve() to input.secondary
        )
    }
}
