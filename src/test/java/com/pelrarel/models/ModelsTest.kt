/*
 * Checks two pieces of the models package. The first is getFinalUrl joining a base and a path,
 * called as a top-level function, as a String extension and through ActivityServiceUrls. The
 * second is OmsOrderReqNew keeping its Gson field names and surviving a round trip through a
 * Parcel. The parcel check writes the order, rewinds, reads it back through CREATOR, then confirms
 * that nested objects, a null list entry and a double come back intact.
 */
package com.pelrarel.models

import android.app.Application
import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelsTest {

    @Test
    fun finalUrlJoinsRelativePathsToTheBase() {
        assertEquals("https://h/api/v1/trips", getFinalUrl("https://h/api", "/v1/trips"))
        // A path that is already a full URL is returned as it is, and the base is dropped.
        assertEquals("https://other/x", getFinalUrl("https://h/api", "https://other/x"))
        // the base is skipped when the path already starts with the base's last segment
        assertEquals("api/trips", getFinalUrl("https://h/api", "api/trips"))
        // With an empty base the path comes back unchanged, and a null path gives null.
        assertEquals("v1/trips", getFinalUrl("", "v1/trips"))
        assertNull(getFinalUrl("https://h/", null))
        // ActivityServiceUrls and the String extension join exactly as the top-level function
        // does.
        assertEquals("https://h/api/trips", ActivityServiceUrls("https://h/api", "/trips").myTripsUrl)
        assertEquals("https://p/pay/cards", "https://p/pay".getFinalUrl("/cards"))
    }

    @Test
    fun orderRequestKeepsItsWireNamesAndSurvivesAParcel() {
        val order = OmsOrderReqNew(
            categoryId = 7,
            itemDetails = listOf(ItemDetail(sku = "SKU1", metaInfo = FulfilmentDetails(), mrpAmount = 99.5), null),
            promoCode = "SAVE",
            fulfilmentDetails = FulfilmentDetails(),
            promoCodeReq = PromoCodeReq(
                promoCode = "SAVE",
                paymentList = PaymentMethodsResponse(listOf(PaymentMethod(header = "UPI", options = arrayListOf(PaymentOption()))))
            )
        )
        // Gson writes the wire names, category_id rather than categoryId, and an empty
        // FulfilmentDetails serialises as {}.
        val json = Gson().toJson(order)
        assertEquals(true, json.contains("\"category_id\":7"))
        assertEquals(true, json.contains("\"fulfilment_details\":{}"))

        val parcel = Parcel.obtain()
        order.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data, so it must be reset to zero before
        // CREATOR reads.
        parcel.setDataPosition(0)
        val back = OmsOrderReqNew.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(7, back.categoryId)
        assertEquals("SKU1", back.itemDetails!![0]!!.sku)
        assertNotNull(back.itemDetails!![0]!!.metaInfo)
        assertEquals(99.5, back.itemDetails!![0]!!.mrpAmount)
        // The null second entry of itemDetails is read back as null at the same index.
        assertNull(back.itemDetails!![1])
        assertNotNull(back.fulfilmentDetails)
        // The payment method list survives two levels of nesting, inside the promo code request
        // and its payment list.
        val method = back.promoCodeReq!!.paymentList!!.paymentMethods!![0]
        assertEquals("UPI", method.header)
        assertEquals(1, method.options!!.size)
    }
}
