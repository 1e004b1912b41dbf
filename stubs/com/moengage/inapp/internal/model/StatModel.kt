// Stand-in for the MoEngage Android SDK (not served here): an in-app stats row.
package com.moengage.inapp.internal.model

class StatModel
