/*
 * Holds one shared, raw-typed LinkedHashMap that keeps its entries in insertion order.
 */
package com.moengage.richnotification.internal;

import java.util.LinkedHashMap;

/**
 * Cache for rich notifications.
 */
public abstract class RichNotificationCache {

    public static final LinkedHashMap campaigns = new LinkedHashMap<>();
}
