// Stand-in for the MoEngage Android SDK (not served here): thrown when a module has no evaluation state.
package com.moengage.trigger.evaluator.internal.exceptions

class ModuleNotInitialisedException : Exception("Module not initialised")
