/*
 * Gson type token that lets AppDetailResponse JSON be deserialized generically.
 */
package com.welvavik.parkwheels.repo

import com.google.gson.reflect.TypeToken
import com.pelrarel.models.AppDetailResponse

class AppDetailTypeToken : TypeToken<AppDetailResponse>()
