/*
 * Holds one payment option as parsed by Gson from JSON and carries it between Android components
 * as a Parcelable. Gson fills the properties from the keys in the annotations, and from the
 * property names where there is no annotation. writeToParcel flattens every property into a fixed
 * sequence of ints, strings and nested objects. Creator.createFromParcel reads that same sequence
 * back in the same order and rebuilds the object by calling the constructor with positional
 * arguments. The payment options in paymentOptions are instances of this same type, so both
 * directions recurse into them.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so an instance can be built from any subset of JSON
 * keys. Keys that are missing keep null or false. The order of the parameters matters because
 * createFromParcel passes its arguments by position.
 */
data class FavPaymentMethod (

    @SerializedName("balance")
    var balance : Number? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName(value = "image", alternate = ["image_url"])
    val image: String? = null,

    @SerializedName("option_title")
    val optionTitle: String? = null,

    @SerializedName("garvalin_bank_code")
    val garvalinBankCode: String? = null,

    @SerializedName("payment_method")
    var paymentMethod: String? = null,

    @SerializedName("method_name")
    var methodName: String? = null,

    @SerializedName("payment_partner_name")
    var paymentPartnerName: String? = null,

    @SerializedName("phone_number")
    var phoneNumber: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("user_id")
    val userId: Int? = null,

    @SerializedName("display_name")
    var name: String? = null,

    @SerializedName("linked")
    var linked: Boolean? = null,

    @SerializedName("less_credit_message")
    val lessCreditMsg: String? = null,

    @SerializedName("to_show_user")
    var toShowUser: Boolean? = null,

    var garvalinGoFullPayment: Boolean = false,

    @SerializedName("token_id")
    var tokenId: String? = null,

    var issuer : String? = null,

    @SerializedName("subtitle")
    var cardNo: String? = null,

    var expiry: String? = null,

    var cardHolderName: String? = null,

    var cvv: String? = null,

    var isNewBank: Boolean = false,

    @SerializedName("network")
    var selectedCardType: String? = null,

    @SerializedName("card_type")
    var cardType: String? = null,

    @SerializedName("card_network")
    var cardNetwork: String? = null,

    @SerializedName("sub_title")
    var subTitle: String? = null,

    var fromPromoSuccess: Boolean = false,

    var selectedCardDrawable: Int? = null,

    @SerializedName("payment_header")
    var paymentHeader : String? = null,

    @SerializedName("dortarix_payload")
    var dortaRixWalletData : DortarixPayload? = null,

    @SerializedName("down_message")
    val downMessage: String? = null,

    @SerializedName("severity")
    val severity: String? = null,

    @SerializedName("is_down")
    val isDown: Boolean? = null,

    @SerializedName("not_show_user_message")
    var notShowUserMsg: String? = null,

    @SerializedName("package_name")
    val packageName: String? = null,

    @SerializedName("cta_text")
    val ctaText: String? = null,

    @SerializedName("token")
    var token : String? = null,

    @SerializedName("save")
    var saveCardUserConsent : Int? = null,

    @SerializedName("payment_header_id")
    val paymentHeaderId : Int? = null,

    @SerializedName("options_image_list")
    val optionImageList : List<String>? = null,

    @SerializedName("options")
    val paymentOptions : List<FavPaymentMethod>? = null,

    @SerializedName("title")
    val title : String? = null,

    @SerializedName("payment_payload")
    var paymentPayload : PaymentPayload? = null,

    @SerializedName("show_eligibility_loading")
    var showEligibilityLoading : Boolean? = null,

    @SerializedName("check_eligibility_text_msg")
    var checkEligiblityTextMsg: String? = null,

    @SerializedName("show_blocker")
    val showBlocker: ShowCancelBlocker? = null,

    var viewType : Int? = null,

    var isExpanded: Boolean = false,

    var isPaymentAppSelected: Boolean = false

) : Parcelable {

    // Returning 0 declares that the flattened data contains no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by an int flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // balance gets no presence flag because writeSerializable records a null by itself.
        // readSerializable then returns null and the cast to Number? accepts it.
        parcel.writeSerializable(balance)
        parcel.writeString(createdAt)
        parcel.writeString(description)
        // Example of the flag scheme: id = 42 is written as the ints 1 and 42, while a null id is
        // written as the single int 0.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(image)
        parcel.writeString(optionTitle)
        parcel.writeString(garvalinBankCode)
        parcel.writeString(paymentMethod)
        parcel.writeString(methodName)
        parcel.writeString(paymentPartnerName)
        parcel.writeString(phoneNumber)
        parcel.writeString(updatedAt)
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(name)
        // A nullable Boolean takes two ints when it is present: true is written as 1,1 and false
        // as 1,0. A null value is written as the single int 0, which keeps null apart from false.
        if (linked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (linked!!) 1 else 0)
        }
        parcel.writeString(lessCreditMsg)
        if (toShowUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (toShowUser!!) 1 else 0)
        }

        // Non-null Booleans are written as one int, 1 or 0, with no presence flag before it.
        parcel.writeInt(if (garvalinGoFullPayment) 1 else 0)
        parcel.writeString(tokenId)
        parcel.writeString(issuer)
        parcel.writeString(cardNo)
        parcel.writeString(expiry)
        parcel.writeString(cardHolderName)
        parcel.writeString(cvv)
        parcel.writeInt(if (isNewBank) 1 else 0)
        parcel.writeString(selectedCardType)
        parcel.writeString(cardType)
        parcel.writeString(cardNetwork)
        parcel.writeString(subTitle)
        parcel.writeInt(if (fromPromoSuccess) 1 else 0)
        if (selectedCardDrawable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedCardDrawable!!)
        }
        parcel.writeString(paymentHeader)
        // After the flag, the nested object writes its own fields inline with no length prefix.
        // The nested type's CREATOR must therefore read exactly what its writeToParcel wrote, or
        // every field after it is read from the wrong position.
        if (dortaRixWalletData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dortaRixWalletData!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(downMessage)
        parcel.writeString(severity)
        if (isDown == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDown!!) 1 else 0)
        }
        parcel.writeString(notShowUserMsg)
        parcel.writeString(packageName)
        parcel.writeString(ctaText)
        parcel.writeString(token)
        if (saveCardUserConsent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(saveCardUserConsent!!)
        }
        if (paymentHeaderId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paymentHeaderId)
        }
        // writeStringList handles a null list itself, so no flag is written. createStringArrayList
        // gives the null back on the read side.
        parcel.writeStringList(optionImageList)
        // A list of options is written as the flag 1, then the count, then each option's complete
        // field sequence in turn. For example, two options produce 1, 2, option A's fields, option
        // B's fields. An empty list produces 1, 0 and reads back as an empty list, not as null.
        // Options nested inside options recurse the same way.
        if (paymentOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paymentOptions.size)
            for (paymentMethod in paymentOptions) {
                paymentMethod.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(title)
        if (paymentPayload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentPayload!!.writeToParcel(parcel, flags)
        }
        if (showEligibilityLoading == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showEligibilityLoading!!) 1 else 0)
        }
        parcel.writeString(checkEligiblityTextMsg)
        // showBlocker is a val, so smart casting lets writeToParcel be called on it without !!.
        // The same holds for paymentOptions and paymentHeaderId above.
        if (showBlocker == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            showBlocker.writeToParcel(parcel, flags)
        }
        if (viewType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(viewType!!)
        }
        // These two trailing ints are the last values read by createFromParcel. Any new property
        // must be added at the same position in both methods.
        parcel.writeInt(if (isExpanded) 1 else 0)
        parcel.writeInt(if (isPaymentAppSelected) 1 else 0)
    }

    // @JvmField exposes CREATOR as a static field on the class, which is where the Android
    // Parcelable machinery looks for it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavPaymentMethod> = Creator()
    }

    class Creator : Parcelable.Creator<FavPaymentMethod> {
        /**
         * Every read here must match the write at the same position in writeToParcel. Reading one
         * value too many or too few shifts every field that follows.
         */
        override fun createFromParcel(parcel: Parcel): FavPaymentMethod {
            // The balance comes back as whatever Serializable Number was written, or null.
            val balance = parcel.readSerializable() as Number?
            val createdAt = parcel.readString()
            val description = parcel.readString()
            // The first readInt consumes the presence flag and the second reads the value. The
            // value is read only when the flag is not 0, so a null id uses up exactly one int.
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val image = parcel.readString()
            val optionTitle = parcel.readString()
            val garvalinBankCode = parcel.readString()
            val paymentMethod = parcel.readString()
            val methodName = parcel.readString()
            val paymentPartnerName = parcel.readString()
            val phoneNumber = parcel.readString()
            val updatedAt = parcel.readString()
            val userId = if (parcel.readInt() == 0) null else parcel.readInt()
            val name = parcel.readString()
            // Two ints decode to a Boolean: 1,1 gives true and 1,0 gives false, while a lone 0
            // gives null.
            val linked = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val lessCreditMsg = parcel.readString()
            val toShowUser = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val garvalinGoFullPayment = parcel.readInt() != 0
            val tokenId = parcel.readString()
            val issuer = parcel.readString()
            val cardNo = parcel.readString()
            val expiry = parcel.readString()
            val cardHolderName = parcel.readString()
            val cvv = parcel.readString()
            val isNewBank = parcel.readInt() != 0
            val selectedCardType = parcel.readString()
            val cardType = parcel.readString()
            val cardNetwork = parcel.readString()
            val subTitle = parcel.readString()
            val fromPromoSuccess = parcel.readInt() != 0
            val selectedCardDrawable = if (parcel.readInt() == 0) null else parcel.readInt()
            val paymentHeader = parcel.readString()
            // The nested payload is rebuilt from its type's CREATOR only when the flag is 1. This
            // mirrors the flag-then-inline layout that writeToParcel produces.
            val dortaRixWalletData = if (parcel.readInt() == 0) null else DortarixPayload.CREATOR.createFromParcel(parcel)
            val downMessage = parcel.readString()
            val severity = parcel.readString()
            val isDown = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val notShowUserMsg = parcel.readString()
            val packageName = parcel.readString()
            val ctaText = parcel.readString()
            val token = parcel.readString()
            val saveCardUserConsent = if (parcel.readInt() == 0) null else parcel.readInt()
            val paymentHeaderId = if (parcel.readInt() == 0) null else parcel.readInt()
            // This reads back the list that writeStringList wrote, including a null list.
            val optionImageList = parcel.createStringArrayList()
            // The count read here sizes the ArrayList. repeat then calls this same Creator once
            // for each option, which consumes each option's complete field sequence in order,
            // nested options included.
            val paymentOptions = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val options = ArrayList<FavPaymentMethod>(count)
                repeat(count) {
                    options.add(FavPaymentMethod.CREATOR.createFromParcel(parcel))
                }
                options
            }
            val title = parcel.readString()
            val paymentPayload = if (parcel.readInt() == 0) null else PaymentPayload.CREATOR.createFromParcel(parcel)
            val showEligibilityLoading = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val checkEligiblityTextMsg = parcel.readString()
            val showBlocker = if (parcel.readInt() == 0) null else ShowCancelBlocker.CREATOR.createFromParcel(parcel)
            val viewType = if (parcel.readInt() == 0) null else parcel.readInt()
            val isExpanded = parcel.readInt() != 0
            val isPaymentAppSelected = parcel.readInt() != 0
            // The arguments are passed by position, so they must follow the primary constructor's
            // parameter order. Swapping two parameters of the same type would still compile but
            // would put values into the wrong properties.
            return FavPaymentMethod(
                balance, createdAt, description, id, image, optionTitle, garvalinBankCode, paymentMethod,
                methodName, paymentPartnerName, phoneNumber, updatedAt, userId, name, linked, lessCreditMsg,
                toShowUser, garvalinGoFullPayment, tokenId, issuer, cardNo, expiry, cardHolderName, cvv,
                isNewBank, selectedCardType, cardType, cardNetwork, subTitle, fromPromoSuccess,
                selectedCardDrawable, paymentHeader, dortaRixWalletData, downMessage, severity, isDown,
                notShowUserMsg, packageName, ctaText, token, saveCardUserConsent, paymentHeaderId,
                optionImageList, paymentOptions, title, paymentPayload, showEligibilityLoading,
                checkEligiblityTextMsg, showBlocker, viewType, isExpanded, isPaymentAppSelected
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable.Creator
         * contract requires for building typed arrays.
         */
        override fun newArray(size: Int): Array<FavPaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
