// Stand-in for the MoEngage Android SDK (not served here): a template's alignment.
package com.moengage.inapp.internal.model.enums

enum class TemplateAlignment { CENTER, TOP, BOTTOM, LEFT, RIGHT }
