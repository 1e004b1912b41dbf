// Stand-in for the MoEngage Android SDK (not served here): a SQL selection with its arguments.
package com.moengage.core.internal.model.database

class WhereClause(val selection: String, val selectionArgs: Array<String>)
