/*
 * Groups a name, a permission string and a request code as one value.
 */
package com.pelrarel.base.helper

data class PermissionTypeModel(val name:String, val permission: String, val requestCode:Int)
