// Stand-in for the MoEngage Android SDK (not served here): the HTML in-app JavaScript bridge (only its log messages are in the tree).
package com.moengage.inapp.internal.html

class HtmlJavaScriptInterface
