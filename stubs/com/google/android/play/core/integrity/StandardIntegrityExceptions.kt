// Helper beside the served Play Integrity AAR, whose StandardIntegrityException(int, Throwable) constructor is package-private:
// builds the exception for an error code with no cause, as the library's own bundle error mapper does.
package com.google.android.play.core.integrity

fun StandardIntegrityException(errorCode: Int): StandardIntegrityException = StandardIntegrityException(errorCode, null)
