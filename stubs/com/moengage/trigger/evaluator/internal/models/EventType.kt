// Stand-in for the MoEngage Android SDK (not served here): whether a trigger node wants its event done or not done.
package com.moengage.trigger.evaluator.internal.models

enum class EventType { HAS_EXECUTED, HAS_NOT_EXECUTED }
