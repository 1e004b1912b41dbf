// Stand-in for the MoEngage Android SDK (not served here): data-compliance regime.
package com.moengage.core.internal.model

enum class ComplianceType { GDPR, CCPA }
