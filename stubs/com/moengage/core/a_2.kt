// Stand-in for the MoEngage Android SDK (not served here): the data centers an app id can live in.
package com.moengage.core

enum class a_2 { DATA_CENTER_1, DATA_CENTER_2, DATA_CENTER_3 }
