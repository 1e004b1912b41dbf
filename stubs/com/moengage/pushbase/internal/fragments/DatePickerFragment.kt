// Stand-in for the MoEngage Android SDK (not served here): the push date-picker fragment's log message.
package com.moengage.pushbase.internal.fragments

class DatePickerFragment {
    companion object {
        @JvmStatic
        fun logMessage(): Any = "PushBase_8.3.0_DatePickerFragment onDateSet() : "
    }
}
