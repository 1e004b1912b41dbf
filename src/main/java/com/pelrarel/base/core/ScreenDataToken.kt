/*
 * Captures the generic map type so Gson can deserialize screen_data JSON.
 */
package com.pelrarel.base.core

import com.google.gson.reflect.TypeToken

class ScreenDataToken : TypeToken<Map<String, Any>>()
