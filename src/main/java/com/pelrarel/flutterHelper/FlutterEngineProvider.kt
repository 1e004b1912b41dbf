/*
 * Supplies a value chosen by kind. Kind 0 builds a BufferedEventSink for the activity's engine id
 * that logs errors through the activity. Any other kind returns the engine id from the launching
 * intent, or "flutter_engine" when that extra is absent.
 */
package com.pelrarel.flutterHelper

class FlutterEngineProvider(private val activity: CustomFlutterActivity,private val kind: Int): () -> Any?
{
    override fun invoke(): Any? {
        return when(kind)
        {
            0 -> BufferedEventSink(activity, activity.engineId){throwable -> CustomFlutterActivity.logThrowable(throwable)}
            else -> activity.intent.getStringExtra(CustomFlutterActivity.engineIdKey) ?: "flutter_engine"
        }
    }
}
