// Stand-in for the MoEngage Android SDK (not served here): the columns and selection of a query.
package com.moengage.core.internal.model.database

class QueryParams(val projection: Array<String>?, val whereClause: WhereClause?)
