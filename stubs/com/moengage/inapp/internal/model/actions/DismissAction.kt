// Stand-in for the MoEngage Android SDK (not served here): the in-app dismiss action.
package com.moengage.inapp.internal.model.actions

import com.moengage.inapp.model.enums.ActionType

class DismissAction(val actionType: ActionType)
