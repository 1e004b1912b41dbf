// Stand-in for the MoEngage Android SDK (not served here): an event batch row (no member is used by the app's code).
package com.moengage.core.internal.model.database.entity

class BatchEntity
