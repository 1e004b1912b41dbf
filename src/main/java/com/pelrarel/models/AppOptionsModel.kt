/*
 * Holds one option entry: a label, an icon Int, a screen id and an optional webUrl.
 */
package com.pelrarel.models

data class AppOptionsModel ( val label : String, val icon : Int, val screenId : Int,
                             val webUrl : String? = null)
