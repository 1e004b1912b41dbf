/*
 * Toggles an item's description between its full and short forms on debounced taps. The button's
 * current label decides which way to switch, and the tag text is shown only while expanded.
 */
package com.pelrarel.discovery.sort.adapters

import android.view.View
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.discovery.databinding.ItemYoutubeSortBinding
import kotlin.jvm.internal.Ref

class ReadMoreClickListener(
    interval: Long,
    private val binding: ItemYoutubeSortBinding,
    private val description: String,
    private val shortDescription: Ref.ObjectRef<String?>
) : DebouncedOnClickListener(interval) {
    override fun onDebouncedClick(v: View) {
        // The label match ignores case, so any label other than 'read more' takes the collapse
        // branch.
        if (binding.textViewReadMore.text.toString().equals("Read More", ignoreCase = true)) {
            binding.textViewReadMore.text = "Read Less"
            binding.descriptionTextView.text = description
            binding.descriptionTextView.makeVisible()
            binding.tagsTextView.makeVisible()
        } else {
            binding.textViewReadMore.text = "Read More"
            // With a null or empty short description, the full text is still set but the view is
            // hidden. The short text is read from the shared reference at tap time, so later
            // updates to it are picked up.
            if (shortDescription.element.isNullOrEmpty()) {
                binding.descriptionTextView.text = description
                binding.descriptionTextView.makeGone()
            } else {
                binding.descriptionTextView.text = shortDescription.element
                binding.descriptionTextView.makeVisible()
            }
            binding.tagsTextView.makeGone()
        }
    }
}
