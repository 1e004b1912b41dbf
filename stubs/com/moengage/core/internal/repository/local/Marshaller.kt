// Stand-in for the MoEngage Android SDK (not served here): the cursor marshaller of the core database (only its log messages are in the tree).
package com.moengage.core.internal.repository.local

class Marshaller
