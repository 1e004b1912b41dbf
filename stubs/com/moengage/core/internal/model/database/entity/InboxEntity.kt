// Stand-in for the MoEngage Android SDK (not served here): an inbox row (no member is used by the app's code).
package com.moengage.core.internal.model.database.entity

class InboxEntity
