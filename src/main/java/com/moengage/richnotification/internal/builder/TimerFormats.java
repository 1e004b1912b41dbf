/*
 * Maps a timer display pattern to a format string with one %s per field, so H:MM:SS takes three
 * values and MM:SS takes two.
 */
package com.moengage.richnotification.internal.builder;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Constants for Timer template.
 */
public abstract class TimerFormats {

    public static final Map<String, String> timerFormats =
        MapsKt.mapOf(new Pair<>("MM:SS", "%s:%s"), new Pair<>("H:MM:SS", "%s:%s:%s"));
}
