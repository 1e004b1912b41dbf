// Stand-in for the MoEngage Android SDK (not served here): SDK identifiers (no member is used by the app's code).
package com.moengage.core.internal.model.reports

class SdkIdentifiers
