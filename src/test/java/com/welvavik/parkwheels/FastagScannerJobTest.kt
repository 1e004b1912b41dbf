/*
 * Robolectric tests for FastagScannerActivity against a local Backend loaded from a JSON data
 * file. Setup points the app at that backend through the backend.url property, grants the camera
 * and stores the app details in shared preferences. Each test launches a fresh activity and then
 * feeds it a barcode through its WorkflowModel, types a tag id into the manual sheet, or toggles
 * the camera permission. It then runs the main looper until the view model, a dialog, a sheet or
 * the backend's request log shows the outcome. The backend is started anew for each test, so edits
 * to its data do not carry over.
 */
package com.welvavik.parkwheels

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.Resource
import com.welvavik.parkwheels.activities.FastagScannerActivity
import com.welvavik.parkwheels.camera.WorkflowModel
import com.welvavik.parkwheels.databinding.DialogFastagManualActivateBinding
import com.welvavik.parkwheels.databinding.FragmentFastagManualBinding
import com.welvavik.parkwheels.dialogues.ManualFastagIdBottomSheet
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import android.view.View
import android.widget.TextView
import android.content.pm.PackageManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** FastagScannerActivity: a scanned FASTag barcode is turned into a tag id by the backend. */
@RunWith(RobolectricTestRunner::class)
class FastagScannerJobTest {

    /**
     * requests records each call as a method followed by a path, and the tests search it by
     * prefix.
     */
    private lateinit var backend: Backend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = Backend.start("stubs/backend/backend.json")
        // This is set before any activity is built, because the app takes its base address from
        // this property.
        System.setProperty("backend.url", backend.url())
        // Remote config is given no activated values, so each test starts from the same empty set.
        FirebaseRemoteConfig.getInstance().setActivatedValues(emptyMap())
        // The camera is granted by default; the permission test revokes it itself before
        // launching.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // the stored app details are the stand-in's (barcode-scan and static-data addresses), as the splash stores them
        getSharedPreferenceInstance(app).setValue("app_detail_data_key", backend.data().get("app_details_document").toString())
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun aScannedBarcodeBecomesTheTagIdFromTheBackend() {
        val screen = Robolectric.buildActivity(FastagScannerActivity::class.java,
            Intent(app, FastagScannerActivity::class.java)).setup().get()
        // the camera stand-in hands the workflow a barcode it detected
        ViewModelProvider(screen).get(WorkflowModel::class.java)
            .detectedBarcode.value = WorkflowModel.Barcode("608268001234567")
        // Replies arrive on network threads, so the loop alternates idling the main looper with
        // short sleeps for up to 15 seconds; the assertion after it turns a timeout into a
        // failure.
        val deadline = System.currentTimeMillis() + 15_000
        while (screen.viewModel.barCodeDataLD.value !is Resource.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(screen.viewModel.barCodeDataLD.value is Resource.Success)
        // The tag id and bank id come from the backend's data for this barcode, not from the
        // scanned digits.
        assertEquals("34161FA820328EE80A1D2C40", screen.viewModel.tagId)
        assertEquals(3, screen.viewModel.bankId)
        // This confirms the answer came from a POST to the v2 barcode scan endpoint.
        assertTrue(backend.requests.any { it.startsWith("POST /fastag/api/v2/barcode/scan") })
    }

    /**
     * Builds the activity through setup (create, start, resume) with a plain intent, the same way
     * the first test does inline.
     */
    private fun launch() = Robolectric.buildActivity(FastagScannerActivity::class.java,
        Intent(app, FastagScannerActivity::class.java)).setup().get()

    @Test
    fun aBarcodeTheBackendDoesNotKnowShowsTheErrorDialogWhichOffersManualEntry() {
        val screen = launch()
        // The backend data has no entry for this barcode, so the scan ends in Resource.Error.
        ViewModelProvider(screen).get(WorkflowModel::class.java)
            .detectedBarcode.value = WorkflowModel.Barcode("000000000000000")
        // Wrapping the lookup in a lambda makes each call search again; it gives null before the
        // dialog is shown and again after it is dismissed.
        val dialog = { screen.supportFragmentManager.findFragmentByTag("ScanningErrorDialogue") as DialogFragment? }
        assertTrue(waitFor { dialog() != null })
        assertTrue(screen.viewModel.barCodeDataLD.value is Resource.Error)
        // Clicking the dialog's manual-activation button must both dismiss the dialog and open the
        // manual id sheet.
        DataBindingUtil.getBinding<DialogFastagManualActivateBinding>(dialog()!!.requireView())!!
            .btnActivateManually.performClick()
        // Idling runs the pending fragment transactions before the fragment manager is queried.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog())
        assertTrue(screen.supportFragmentManager.findFragmentByTag("ManualFastagIdBottomSheet") is ManualFastagIdBottomSheet)
    }

    @Test
    fun aTypedTagIdMustFillEveryFieldAndTheBackendAnswersInTheSheet() {
        val screen = launch()
        screen.findViewById<View>(R.id.btnManual)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Looked up anew on each call, so it turns null once the sheet closes.
        val sheet = { screen.supportFragmentManager.findFragmentByTag("ManualFastagIdBottomSheet") }
        val fields = DataBindingUtil.getBinding<FragmentFastagManualBinding>(sheet()!!.requireView())!!
        fields.tagNoEt1.setText("1234567")   // held to 6 characters
        fields.tagNoEt2.setText("78")
        fields.tagNoEt3.setText("012345")
        assertEquals("123456", fields.tagNoEt1.text.toString())
        // With the middle box at two characters the button stays disabled. performClick still
        // calls its listener, and the sheet's own check then shows the empty-id toast.
        assertFalse(fields.activateFasTagButton.isEnabled)
        fields.activateFasTagButton.performClick()
        assertEquals(app.getString(R.string.tag_id_empty_msg), ShadowToast.getTextOfLatestToast())
        fields.tagNoEt2.setText("789")
        // Filling the middle box to three characters enables the button.
        assertTrue(fields.activateFasTagButton.isEnabled)
        fields.activateFasTagButton.performClick()
        assertTrue(waitFor { fields.errorText.visibility == View.VISIBLE })
        // The three boxes are joined with hyphens into 123456-789-012345 before sending, and the
        // backend's not-found message appears in errorText.
        assertEquals("No FASTag found for barcode 123456-789-012345", fields.errorText.text.toString())
        // once the backend knows the tag, the same id closes the sheet with the tag id
        backend.data().getAsJsonObject("fastag_barcodes").add("123456-789-012345",
            com.google.gson.JsonParser.parseString("""{"barcode":"E2801160600002","bank_id":5}"""))
        // The backend answers from its live data object as edited just before, so the same id now
        // finds a tag.
        fields.activateFasTagButton.performClick()
        assertTrue(waitFor { sheet() == null })
        // The sheet closes and passes the backend's barcode value to the view model as tagId.
        assertEquals("E2801160600002", screen.viewModel.tagId)
    }

    @Test
    fun onceTheCameraIsGrantedTheOverlayGoesAndTheHeadingComesFromTheBackend() {
        // The permission is denied before launch, so the activity starts with the no-camera
        // overlay showing.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val screen = launch()
        val overlay = screen.findViewById<View>(R.id.overLayNoCamAccess)!!
        assertEquals(View.VISIBLE, overlay.visibility)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric shows no permission dialog, so the grant is delivered by calling the
        // callback directly with request code 1001.
        screen.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnAllowAccess)!!.visibility)
        // the heading texts are the stand-in's static data; Picasso fetches its image
        val title = screen.findViewById<TextView>(R.id.tvBottomDesc)!!
        // The heading texts arrive from the backend asynchronously, so the test waits for them
        // instead of asserting at once.
        assertTrue(waitFor { title.text.toString() == "Point the camera at the barcode on your FASTag" })
        assertEquals("Type the tag id", screen.findViewById<TextView>(R.id.btnManual)!!.text.toString())
        // The image request is logged only after Picasso loads it off the main thread, so this
        // check waits too.
        assertTrue(waitFor { backend.requests.contains("GET /media/fastag-scan.png") })
    }
}
