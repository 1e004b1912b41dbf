// Stands in for Crashlytics' SessionReportingCoordinator as R8 named it (x): b is its report
// persistence (the served class keeps that field private).
package com.google.firebase.crashlytics.internal.common

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence

class x(@JvmField val b: CrashlyticsReportPersistence)
