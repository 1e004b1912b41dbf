/*
 * Shows offence reports as a list of tappable report-reason rows and passes the tapped entity to
 * the supplied callback. Submitted lists are diffed with COMPARATOR, then each row is inflated in
 * onCreateViewHolder and filled by the holder's bind.
 */
package com.pelrarel.discovery.sort.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.discovery.databinding.ItemReportReasonBinding
import com.pelrarel.models.OffenceReportEntity

class ReportListAdapter(private val onClick: (OffenceReportEntity) -> Unit): ListAdapter<OffenceReportEntity, ReportListAdapter.OffenceReasonViewHolder>(COMPARATOR) {
    inner class OffenceReasonViewHolder (private val binding: ItemReportReasonBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: OffenceReportEntity) = binding.apply {
            // Rows without a report reason are hidden
            item.reportReason?.let {
                // Holders are recycled, so a row hidden earlier for a null reason must be made
                // visible again here.
                binding.root.visibility = View.VISIBLE
                binding.textReportReason.text = it
                // A new listener is set on every bind so the callback gets the item now shown, not
                // one from an earlier binding.
                binding.textReportReason.setOnClickListener(object : DebouncedOnClickListener(1000){
                    override fun onDebouncedClick(v: View) {
                        onClick(item)
                    }
                })
            } ?: binding.root.makeGone()
        }
    }

    override fun onBindViewHolder(holder: OffenceReasonViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffenceReasonViewHolder {
        // The view is not attached here because RecyclerView adds it itself.
        val itemBinding = ItemReportReasonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OffenceReasonViewHolder(itemBinding)
    }

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<OffenceReportEntity>() {
            override fun areItemsTheSame(oldItem: OffenceReportEntity, newItem: OffenceReportEntity): Boolean = oldItem.id == newItem.id
            // Items with the same id but unequal contents are rebound in place rather than removed
            // and reinserted.
            override fun areContentsTheSame(oldItem: OffenceReportEntity, newItem: OffenceReportEntity): Boolean = oldItem == newItem
        }
    }
}
