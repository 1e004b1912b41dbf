// Stand-in for an R8-merged MoEngage SDK class (not served here): a holder whose a is the object it
// was made for (the link-OTP sheet keeps its host activity there).
package com.moengage.core.internal.storage.preference

class e_2(@JvmField var a: Any?)
