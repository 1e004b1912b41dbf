/*
 * Functions over the Android contacts provider. contactIdOf is the shared lookup: it resolves a
 * phone number to a contact id through PhoneLookup's filter URI, and the existence check and the
 * delete both use it. Each public function wraps its work in runCatching, so a provider error or a
 * missing contacts permission yields false instead of an exception. A null or empty number also
 * yields false in each of them.
 */
package com.pelrarel.base.util

import android.content.ContentProviderOperation
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/**
 * Address-book operations behind the PWA "contact" event: look a number up, add a contact with a
 * labelled number, change the label of an existing number, or delete the contact holding a number.
 * Each write answers whether it was applied.
 */
object ContactUtil {

    /**
     * PhoneLookup matches numbers in normalised form rather than as exact text. Only the first
     * match's id is used.
     */
    private fun contactIdOf(number: String?, context: Context): Long? {
        if (number.isNullOrEmpty()) return null
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        return context.contentResolver.query(uri, arrayOf(ContactsContract.PhoneLookup._ID), null, null, null)?.use {
            if (it.moveToFirst()) it.getLong(0) else null
        }
    }

    fun checkContactAlreadyExist(number: String?, context: Context): Boolean =
        runCatching { contactIdOf(number, context) != null }.getOrDefault(false)

    /**
     * Deleting through Contacts.CONTENT_URI removes the whole contact found for the number,
     * including all its raw contacts and other numbers. The result is true only when at least one
     * row was deleted.
     */
    fun deleteContact(number: String?, context: Context): Boolean = runCatching {
        // runCatching's lambda is inline, so this return leaves deleteContact itself with false.
        val id = contactIdOf(number, context) ?: return false
        val lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id.toString())
        context.contentResolver.delete(lookupUri, null, null) > 0
    }.getOrDefault(false)

    fun addInfoToAddressBookContact(
        contactToChange: String?,
        firstName: String?,
        lastName: String?,
        lable: String?,
        context: Context
    ): Boolean = runCatching {
        if (contactToChange.isNullOrEmpty()) return false
        // The batch has three inserts: a raw contact with no account, then a name row and a phone
        // row. Both rows point at the raw contact through back-reference 0, the result of the
        // first operation.
        val ops = arrayListOf(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build(),
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, firstName)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, lastName)
                .build(),
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contactToChange)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
                .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, lable)
                .build()
        )
        // applyBatch returns one result per operation, so a completed batch gives true. A failed
        // batch throws, and runCatching turns that into false.
        context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops).isNotEmpty()
    }.getOrDefault(false)

    /**
     * Relabels every phone row whose stored number equals number as plain text, without
     * PhoneLookup's normalisation, so "+1 555" and "1555" do not match. The result is true when at
     * least one row changed.
     */
    fun updateContactDetails(number: String?, lable: String?, context: Context): Boolean = runCatching {
        if (number.isNullOrEmpty()) return false
        val values = android.content.ContentValues().apply {
            put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
            put(ContactsContract.CommonDataKinds.Phone.LABEL, lable)
        }
        context.contentResolver.update(
            ContactsContract.Data.CONTENT_URI, values,
            "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.CommonDataKinds.Phone.NUMBER} = ?",
            arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, number)
        ) > 0
    }.getOrDefault(false)
}
