/*
 * Turns a list into RecyclerView rows, inflating each row from a data-binding layout and passing
 * binding and clicks to subclass hooks. onCreateViewHolder asks getLayoutResId for the layout.
 * onBindViewHolder fills the binding and sets the click listeners. updateList replaces the backing
 * list and redraws.
 */
package com.pelrarel.base.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list, one data-binding layout per row. A click on a row goes to
 * [onItemClick]; when [isInnerItem] is set, clicks on the views [getInnerClickableItem] names go to
 * [onInnerItemClick] instead. [innerItemsId] is the layout variant handed to [getLayoutResId].
 */
abstract class GenericAdapter<T, B : ViewDataBinding>(
    val context: Context,
    var list: ArrayList<T>,
    private val isInnerItem: Boolean,
    private val innerItemsId: Int
) : RecyclerView.Adapter<GenericAdapter<T, B>.ViewHolder>() {

    abstract fun getLayoutResId(integer: Int?): Int

    abstract fun onBindData(model: T, position: Int, dataBinding: B)

    abstract fun onItemClick(view: View, model: T, position: Int)

    abstract fun getInnerClickableItem(dataBinding: B): ArrayList<View>?

    abstract fun onInnerItemClick(view: View, model: T, position: Int)

    inner class ViewHolder(val binding: B) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // getLayoutResId receives innerItemsId, not viewType, so every row uses the same layout.
        // The false argument leaves attaching the row to the RecyclerView itself.
        val binding = DataBindingUtil.inflate<B>(
            LayoutInflater.from(context), getLayoutResId(innerItemsId), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        onBindData(model, position, holder.binding)
        holder.binding.root.setOnClickListener {
            // The position is read when the click happens, not when the row is bound, so a row
            // that moved after binding reports where it is now. NO_POSITION (row removed, or
            // layout still pending) drops the click.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onItemClick(it, list[at], at)
        }
        if (isInnerItem) {
            // When the hook returns null, no inner listeners are set and only the row click
            // applies.
            getInnerClickableItem(holder.binding)?.forEach { view ->
                view.setOnClickListener {
                    val at = holder.bindingAdapterPosition
                    if (at != RecyclerView.NO_POSITION) onInnerItemClick(it, list[at], at)
                }
            }
        }
    }

    override fun getItemCount(): Int = list.size

    fun updateList(items: List<T>) {
        // Copying keeps later edits to the caller's list out of the adapter. notifyDataSetChanged
        // then rebinds every visible row.
        list = ArrayList(items)
        notifyDataSetChanged()
    }
}
