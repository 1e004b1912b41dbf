package com.pelrarel.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// One option under a PaymentMethod header; the app passes it through without reading its keys.
@Parcelize
class PaymentOption : Parcelable
