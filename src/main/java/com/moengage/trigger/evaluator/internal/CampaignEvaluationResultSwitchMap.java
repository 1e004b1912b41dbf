/*
 * Builds a table once, when the class loads, indexed by CampaignEvaluationResult ordinal. It gives
 * four constants the fixed case numbers 1 to 4, so switch code branches on stable numbers even if
 * the enum's declaration order changes. The array is sized from values(), so the slot of any
 * constant not listed here reads 0.
 */
package com.moengage.trigger.evaluator.internal;

import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationResult;

/**
 * Ordinal lookup table used when switching over {@link CampaignEvaluationResult}.
 */

public abstract class CampaignEvaluationResultSwitchMap {
    public static final int[] $SwitchMap$com$moengage$trigger$evaluator$internal$models$CampaignEvaluationResult;

    static {
        // Constants missing at runtime are skipped.
        int[] switchMap = new int[CampaignEvaluationResult.values().length];
        // Each assignment sits in its own try, so one absent constant leaves its slot at 0 without
        // stopping the assignments after it.
        try {
            switchMap[CampaignEvaluationResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[CampaignEvaluationResult.CAMPAIGN_EXPIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[CampaignEvaluationResult.SECONDARY_PATH_EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[CampaignEvaluationResult.PATH_NOT_COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$moengage$trigger$evaluator$internal$models$CampaignEvaluationResult = switchMap;
    }
}
