package com.moengage.trigger.evaluator.internal;

import com.moengage.trigger.evaluator.internal.models.NodeType;

/**
 * Ordinal lookup table used when switching over {@link NodeType}.
 */

public abstract class NodeTypeSwitchMap {
    /**
     * Maps ordinal to case number: PRIMARY is 1 and SECONDARY is 2. Any other ordinal stays 0.
     */
    public static final int[] $SwitchMap$com$moengage$trigger$evaluator$internal$models$NodeType;

    static {
        // Constants missing at runtime are skipped.
        int[] switchMap = new int[NodeType.values().length];
        try {
            switchMap[NodeType.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[NodeType.SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Assigned only after both slots have been filled.
        $SwitchMap$com$moengage$trigger$evaluator$internal$models$NodeType = switchMap;
    }
}
