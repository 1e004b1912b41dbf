package com.welvavik.parkwheels.activities

internal class PermissionResultCallback(private val callBack: (Boolean) -> Unit) : (Any) -> Unit {

  // Granted only when the value stored under the first key of the result map is "permission_granted".
  override fun invoke(result: Any) {
    var granted: Boolean = false;
    val map = result as? HashMap<*, *>
    if (map != null) {
      val keys = map.keys;
      // Only the first key in iteration order is checked; a non-String key or value throws
      // ClassCastException.
      val firstKey = keys.firstOrNull() as String?;
      if (firstKey != null) {
        if ((map.get(firstKey) as String?) == "permission_granted") {
          granted = true;
        }
      }
    }

    // Printed before the callback and whatever the outcome.
    System.out.print(result);
    this.callBack.invoke(granted);
  }
}
