package com.zalmeza.android.fpjs_pro

import android.content.Context
import com.zalmeza.android.fpjs_pro_internal.AgentInitializer
import com.zalmeza.android.fpjs_pro_internal.ApplicationContextHolder
import com.zalmeza.android.fpjs_pro_internal.ZalmeZaClient

class ZalmeZaFactory(private val context: Context) {
    /** The agent itself is built on first use, on the worker thread. */
    fun createInstance(configuration: Configuration): ZalmeZa =
        ZalmeZaClient(AgentInitializer(ApplicationContextHolder(context), configuration))
}
