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

/** FastagScannerActivity: a scanned FASTag barcode is turned into a tag id by the backend. */
@RunWith(RobolectricTestRunner::class)
class FastagScannerJobTest {

    private lateinit var backend: Backend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = Backend.start("stubs/backend/backend.json")
        System.setProperty("backend.url", backend.url())
        FirebaseRemoteConfig.getInstance().setActivatedValues(emptyMap())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // the stored app details name the barcode-scan address (as backend.json's app details do)
        getSharedPreferenceInstance(app).setValue("app_detail_data_key",
            """{"urls":{"fastag_issuance_service":{"base_url":"${backend.url()}fastag","barcode_scan2":"/api/v2/barcode/scan"}}}""")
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
        val deadline = System.currentTimeMillis() + 15_000
        while (screen.viewModel.barCodeDataLD.value !is Resource.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(screen.viewModel.barCodeDataLD.value is Resource.Success)
        assertEquals("34161FA820328EE80A1D2C40", screen.viewModel.tagId)
        assertEquals(3, screen.viewModel.bankId)
        assertTrue(backend.requests.any { it.startsWith("POST /fastag/api/v2/barcode/scan") })
    }
}
