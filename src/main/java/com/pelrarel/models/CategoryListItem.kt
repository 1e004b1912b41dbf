/*
 * Represents one category parsed from category_name and category_id, plus a mutable isSelected
 * flag that starts as false.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class CategoryListItem(@SerializedName("category_name")
                            val name: String?,
                            var isSelected: Boolean = false,
                            @SerializedName("category_id")
                            val categoryId: String)
