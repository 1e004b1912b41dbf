// Stand-in for the MoEngage Android SDK (not served here): primary or secondary trigger node.
package com.moengage.trigger.evaluator.internal.models

enum class NodeType { PRIMARY, SECONDARY }
