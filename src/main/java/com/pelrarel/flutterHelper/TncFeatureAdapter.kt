/*
 * Adapts a list of strings into terms feature rows: each row uses one layout and shows its string
 * as text, while item and inner clicks do nothing.
 */
package com.pelrarel.flutterHelper

import android.content.Context
import android.view.View
import com.pelrarel.base.R
import com.pelrarel.base.core.GenericAdapter
import com.pelrarel.base.databinding.TncFeatureItemsBinding
import java.util.ArrayList

class TncFeatureAdapter(
    context: Context,
    list: ArrayList<String>,
    isInnerItem: Boolean,
    innerItemsId: Int
) : GenericAdapter<String, TncFeatureItemsBinding>(context, list, isInnerItem, innerItemsId) {
    /**
     * The view-type argument is ignored, so every row inflates the same layout.
     */
    override fun getLayoutResId(integer: Int?): Int {
        return R.layout.tnc_feature_items
    }

    override fun onBindData(model: String, position: Int, dataBinding: TncFeatureItemsBinding) {
        dataBinding.itemTv.text = model
    }

    override fun onItemClick(view: View, model: String, position: Int) {
    }

    /**
     * Returns null instead of a list of inner clickable views.
     */
    override fun getInnerClickableItem(dataBinding: TncFeatureItemsBinding): ArrayList<View>? {
        return null
    }

    override fun onInnerItemClick(view: View, model: String, position: Int) {
    }
}
