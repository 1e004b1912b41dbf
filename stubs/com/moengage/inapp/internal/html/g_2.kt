// Stand-in for the MoEngage Android SDK (not served here): the WebView an HTML campaign shows in.
package com.moengage.inapp.internal.html

import android.content.Context
import android.webkit.WebView

class g_2(context: Context) : WebView(context)
