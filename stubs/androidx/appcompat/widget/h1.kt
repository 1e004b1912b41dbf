// Stand-in for an obfuscated swipe-list widget from an outside library (no served counterpart): a
// FrameLayout holding a RecyclerView and the ItemTouchHelper that swipes its rows left or right.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class h1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val recyclerView: RecyclerView = RecyclerView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Called with the adapter position and ItemTouchHelper direction of a swiped row. */
    var onSwiped: ((position: Int, direction: Int) -> Unit)? = null

    val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
        override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            onSwiped?.invoke(viewHolder.bindingAdapterPosition, direction)
        }
    }).also { it.attachToRecyclerView(recyclerView) }
}
