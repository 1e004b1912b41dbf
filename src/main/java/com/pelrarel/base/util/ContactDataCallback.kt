/*
 * Handles a contact request from the web page once the permission result is known. The JSON string
 * is parsed into SaveContactData; if parsing yields null, invoke returns null and nothing else
 * runs. With permission granted, the action selects delete, save or fetch, and the outcome goes
 * back through setContactScript or fetchPhoneContacts. Without permission, false is sent. An
 * action other than these three sends no reply at all.
 */
package com.pelrarel.base.util

import com.pelrarel.models.SaveContactData

internal class ContactDataCallback(
    private val data: String,
    private val helper: WebViewEventHelper
) :
    Function1<Boolean, Unit?> {
    override fun invoke(p1: Boolean): Unit? {
        return data.fromJson(SaveContactData::class.java)?.let {
            if (p1) {
                when (it.action) {
                    "delete" -> {
                        // Delete only runs for a number that already exists. A missing number
                        // reports false without calling deleteContact.
                        if (ContactUtil.checkContactAlreadyExist(
                                it.contactNumber,
                                helper.webEventHelper.getContext()
                            )
                        ) {
                            helper.setContactScript(
                                ContactUtil.deleteContact(
                                    it.contactNumber,
                                    helper.webEventHelper.getContext()
                                ), it.callbackScript
                            )
                        } else {
                            helper.setContactScript(false, it.callbackScript)
                        }
                    }

                    "save" -> {
                        // A number not yet stored is added with its first name, last name and
                        // label. An existing number goes to updateContactDetails, which receives
                        // only the number and label.
                        if (!ContactUtil.checkContactAlreadyExist(
                                it.contactNumber,
                                helper.webEventHelper.getContext()
                            )
                        ) {
                            helper.setContactScript(
                                ContactUtil.addInfoToAddressBookContact(
                                    contactToChange = it.contactNumber,
                                    firstName = it.firstName,
                                    lastName = it.lastName,
                                    lable = it.lable,
                                    context = helper.webEventHelper.getContext()
                                ), it.callbackScript
                            )
                        } else {
                            helper.setContactScript(
                                ContactUtil.updateContactDetails(
                                    it.contactNumber,
                                    it.lable,
                                    helper.webEventHelper.getContext()
                                ), it.callbackScript
                            )
                        }
                    }

                    "fetch" -> {
                        // Fetch replies through fetchPhoneContacts with the callback script, not
                        // through setContactScript.
                        helper.fetchPhoneContacts(it.callbackScript)
                    }

                }
            } else {
                helper.setContactScript(false, it.callbackScript)

            }
            // The explicit Unit makes a parsed request return non-null Unit, which sets it apart
            // from the null returned when parsing fails.
            Unit
        }
    }
}
