// Stands in for Remote Config's FirebaseRemoteConfig internals as R8 named them (e_2; firebase-config
// is not served): a is its personalization logger.
package com.google.firebase.remoteconfig

class e_2(@JvmField val a: com.google.firebase.remoteconfig.internal.Personalization)
