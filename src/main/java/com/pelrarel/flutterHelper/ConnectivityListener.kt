/*
 * A one-argument callback whose behaviour is chosen by kind. Kind 0 forwards a connectivity status
 * to Flutter, and any other kind only converts the value to an int.
 */
package com.pelrarel.flutterHelper

class ConnectivityListener(private val kind: Int): (Any?) -> Unit
{
    companion object
    {
        val connectivityCallback: (Any?) -> Unit = ConnectivityListener(0)
        val ignoredIntCallback: (Any?) -> Unit = ConnectivityListener(1)
    }

    override fun invoke(value: Any?) {
        when(kind)
        {
            // A null or non-Boolean value is reported as status false.
            0 -> FlutterBridgeHelper.sendEvent("connectivity", hashMapOf("status" to (value as? Boolean ?: false)))
            else -> (value as Number).toInt()
        }
    }
}
