package com.pelrarel.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// Fulfilment block of an OMS order item; the app passes it through without reading its keys.
@Parcelize
class FulfilmentDetails : Parcelable
