// Stand-in for the MoEngage Android SDK (not served here): what started an evaluation.
package com.moengage.trigger.evaluator.internal.models

enum class EvaluationTriggerPoint { EVENT_PERFORMED, SCHEDULED_JOB }
