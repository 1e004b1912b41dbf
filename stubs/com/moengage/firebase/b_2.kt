// Stand-in for the MoEngage Android SDK (not served here): the FCM module's handler.
package com.moengage.firebase

class b_2
