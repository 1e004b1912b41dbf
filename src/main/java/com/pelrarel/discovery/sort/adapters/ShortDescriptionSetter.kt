/*
 * A callback that puts the given text into the item's title view and makes that view visible.
 */
package com.pelrarel.discovery.sort.adapters

import com.pelrarel.base.extension.makeVisible
import com.pelrarel.discovery.databinding.ItemYoutubeSortBinding

internal class ShortDescriptionSetter(
    private val binding: ItemYoutubeSortBinding
) : (String) -> Unit {
    override fun invoke(text: String) {
        binding.titleTextView.text = text
        binding.titleTextView.makeVisible()
    }
}
