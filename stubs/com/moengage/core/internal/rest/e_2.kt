// Stand-in for the MoEngage Android SDK (not served here): a REST response.
package com.moengage.core.internal.rest

interface e_2
