// Stand-in for the MoEngage Android SDK (not served here): an in-app container.
package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.style.ContainerStyle

class InAppContainer(val id: Int, val style: ContainerStyle)
