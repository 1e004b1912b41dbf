package com.garvalin.clickhouse_module

/**
 * Attributes of one ClickHouse event: sent as query parameters on the immediate path and stored as
 * the event JSON on the delayed path.
 */
class AttributeMap : HashMap<String, String>() {

    fun addAttribute(key: String, value: String): AttributeMap {
        put(key, value)
        return this
    }
}
