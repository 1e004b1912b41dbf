// Stand-in for the MoEngage Android SDK (not served here): the core evaluator (interactive events, unique ids); its log prefix is tag.
package com.moengage.core.internal

class CoreEvaluator {
    val tag = "Core_CoreEvaluator"
}
