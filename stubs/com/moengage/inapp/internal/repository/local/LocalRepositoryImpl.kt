// Stand-in for the MoEngage Android SDK (not served here): the in-app local repository (only its log messages are in the tree).
package com.moengage.inapp.internal.repository.local

class LocalRepositoryImpl
