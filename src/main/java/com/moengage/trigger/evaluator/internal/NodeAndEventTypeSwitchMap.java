/*
 * Builds two ordinal-indexed tables when the class loads. NodeType PRIMARY and SECONDARY map to 1
 * and 2, and EventType HAS_EXECUTED and HAS_NOT_EXECUTED map to 1 and 2. Each array is sized from
 * its own enum's values(), so an unlisted constant reads 0. The case numbers repeat across the two
 * tables, so each switch must read the table for its own enum.
 */
package com.moengage.trigger.evaluator.internal;

import com.moengage.trigger.evaluator.internal.models.EventType;
import com.moengage.trigger.evaluator.internal.models.NodeType;

/**
 * Ordinal lookup tables used when switching over {@link NodeType} and {@link EventType}.
 */

public abstract class NodeAndEventTypeSwitchMap {
    public static final int[] $SwitchMap$com$moengage$trigger$evaluator$internal$models$NodeType;
    public static final int[] $SwitchMap$com$moengage$trigger$evaluator$internal$models$EventType;

    static {
        // Constants missing at runtime are skipped.
        int[] nodeTypeSwitchMap = new int[NodeType.values().length];
        try {
            nodeTypeSwitchMap[NodeType.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            nodeTypeSwitchMap[NodeType.SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$moengage$trigger$evaluator$internal$models$NodeType = nodeTypeSwitchMap;
        // Sized separately from the NodeType table because the two enums can have different
        // constant counts.
        int[] eventTypeSwitchMap = new int[EventType.values().length];
        try {
            eventTypeSwitchMap[EventType.HAS_EXECUTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventType.HAS_NOT_EXECUTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$moengage$trigger$evaluator$internal$models$EventType = eventTypeSwitchMap;
    }
}
