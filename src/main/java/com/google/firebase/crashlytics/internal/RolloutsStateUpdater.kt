/*
 * Copies each remote-config rollout assignment into a b_2 record and hands the list to
 * userMetadata.f. The parameter key is truncated to fit a length cap first. The userMetadata.b.b.a
 * call runs only when f.b returns true for the list, and it receives a j_2 built from userMetadata
 * and a snapshot taken from f.a.
 */
package com.google.firebase.crashlytics.internal

import android.util.Log
import com.facebook.appevents.cloudbridge.j_2
import com.google.firebase.crashlytics.internal.metadata.b_2
import com.google.firebase.crashlytics.internal.metadata.o
import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment
import com.google.firebase.remoteconfig.interop.rollouts.d_2

class RolloutsStateUpdater(val userMetadata: o) {
   fun updateRolloutsState(rolloutsState: d_2) {
      val rolloutAssignmentList = rolloutsState.a.map { assignment: RolloutAssignment ->
         val rolloutId = assignment.c()
         val variantId = assignment.a()
         val parameterKey = assignment.b()
         val parameterValue = assignment.e()
         val templateVersion = assignment.d()
         com.google.firebase.crashlytics.internal.metadata.RolloutAssignment.a
         // Keys are capped at 256 characters
         val truncatedKey = if (parameterKey.length > 256) parameterKey.substring(0, 256) else parameterKey
         b_2(rolloutId, variantId, truncatedKey, parameterValue, templateVersion)
      }

      val rolloutsStore = userMetadata.f
      // Holding the lock over both f.b and f.a means no other code that synchronizes on this
      // object can change it between the check and the snapshot.
      synchronized(rolloutsStore) {
         if (userMetadata.f.b(rolloutAssignmentList)) {
            val snapshot = userMetadata.f.a()
            userMetadata.b.b.a(j_2(26, userMetadata, snapshot))
         }
      }

      // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
      // this tag.
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
         Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
      }
   }
}
