// Stand-in for the MoEngage Android SDK (not served here): a unit of work for the SDK's task handler.
package com.moengage.core.internal.executor

class ExecutorTask(val tag: String, val isBackground: Boolean, val taskManager: Runnable)
