/*
 * Wraps a data-binding object in a RecyclerView view holder and exposes it as type D for callers.
 */
package com.pelrarel.base.core

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder<D>(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    var mDataBinding: D = binding as D
}
