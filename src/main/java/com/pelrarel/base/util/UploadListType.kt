/*
 * Gson TypeToken capturing a nullable HashMap of String to nullable Any.
 */
package com.pelrarel.base.util

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class UploadListType : TypeToken<HashMap<String, Any?>?>()
