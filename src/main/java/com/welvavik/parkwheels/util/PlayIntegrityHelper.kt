/*
 * Requests a Play Integrity token, unwraps it into a JSON verdict, checks that verdict field by
 * field, and reports failures through analytics. startGooglePlayIntegrityFlowImpl drives the path:
 * on a background coroutine it awaits getGooglePlayIntegrityToken, stores the result in shared
 * preferences, then passes any non-empty result to checkIntegrityVerdict. On the first failing
 * check, checkIntegrityVerdict calls isBlockEnabled. The shared nonceBase64 ties the request to
 * the check, because the verdict's nonce must equal the value that was sent. An empty string
 * stands for every failure to obtain or unwrap a token, and the flow stops there.
 */
package com.welvavik.parkwheels.util

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.helper.AnalyticsEventFactory
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.getDeviceBlockEnableRC
import java.security.Key
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jose4j.jwe.JsonWebEncryption
import org.jose4j.jws.JsonWebSignature
import org.jose4j.jwx.JsonWebStructure
import org.jose4j.lang.JoseException
import org.json.JSONObject
import timber.log.Timber

object PlayIntegrityHelper {

    val nonce = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    /**
     * NO_WRAP keeps the encoded string free of line breaks, so the same exact text is sent in the
     * request and later compared with requestDetails.nonce.
     */
    val nonceBase64 = Base64.encodeToString(nonce.toByteArray(), Base64.NO_WRAP)

    /**
     * Bridges the Play task's listeners to a coroutine through a CompletableDeferred. It returns
     * the decrypted, unwrapped JSON payload, or an empty string when the task fails or anything
     * inside the success listener throws.
     */
    suspend fun getGooglePlayIntegrityToken(applicationContext: Context): String {
        // Whichever listener runs completes this once, and await below resumes with that value.
        val signature =
            CompletableDeferred<String>()

        Timber.d(
            "googlePlayIntegrity - nonceBase64 - $nonceBase64"
        )

        val integrityTokenResponse: Task<IntegrityTokenResponse> = IntegrityManagerFactory
            .create(applicationContext)
            .requestIntegrityToken(
                IntegrityTokenRequest.builder()
                    .setNonce(nonceBase64) // Google Cloud project number
                    .setCloudProjectNumber(0L).build()
            )

        Timber.d(
            "googlePlayIntegrity - integrityTokenResponse - ${integrityTokenResponse}"
        )
        // Both strings are Base64-decoded inside the success listener. The first becomes the AES
        // key for the outer JWE, and the second becomes an X.509 EC public key for the inner JWS.
        val playIntegrityDecryptionKey =
            "YOUR_PLAY_INTEGRITY_DECRYPTION_KEY"
        val playIntegrityVerificationKey =
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAETN2w7am43YUp5rfy5xP9ahFcYie0/QFREqVeZo0X+rUtR31PH3dMarxilbiiuY1FUA3cwH91yRE5ighwZeabcg=="

        val onSuccessFunction: (IntegrityTokenResponse) -> Unit =
            fun(response: IntegrityTokenResponse) {
                try {
                    Timber.d("googlePlayIntegrity - addOnSuccessListener - ${response.token()}")
                    val encryptedIntegrityToken: String =
                        response.token()
                    // Base64.decode throws IllegalArgumentException on malformed input, and the
                    // outer catch turns that into an empty result.
                    val decodedAesKey = Base64.decode(playIntegrityDecryptionKey, Base64.DEFAULT)
                    var oemAesKey: Key? = null
                    if (decodedAesKey != null) oemAesKey =
                        SecretKeySpec(decodedAesKey, 0, decodedAesKey.size, "AES")

                    val decodedVerificationKey =
                        Base64.decode(playIntegrityVerificationKey, Base64.DEFAULT)
                    // Either key-parsing exception yields null, which sends control to the final
                    // else branch and completes with an empty string.
                    val playVerificationKey: PublicKey? = if (decodedVerificationKey != null) {
                        try {
                            KeyFactory.getInstance("EC")
                                .generatePublic(X509EncodedKeySpec(decodedVerificationKey))
                        } catch (e: InvalidKeySpecException) {
                            null
                        } catch (e: NoSuchAlgorithmException) {
                            null
                        }
                    } else {
                        null
                    }

                    if ((playVerificationKey != null) && (oemAesKey != null)) {
                        /*
                Decrypt and verify the integrity token.
              */

                        var jweObject: JsonWebEncryption?
                        try {
                            // If the token parses as a different structure, the cast throws
                            // ClassCastException, which only the outer catch handles.
                            jweObject = JsonWebStructure.fromCompactSerialization(encryptedIntegrityToken)
                                    as JsonWebEncryption?
                        } catch (e: JoseException) {
                            jweObject = null
                            e.printStackTrace()
                        }

                        if (jweObject == null) {
                            signature.complete("")
                            // Returns from the anonymous listener function only, after completing
                            // the deferred, so await does not hang.
                            return
                        }

                        jweObject.key = oemAesKey

                        // Reading payload decrypts with oemAesKey, and a failure there throws to
                        // the outer catch. The plaintext is itself a compact JWS, which is parsed
                        // next.
                        val integrityCode = jweObject.payload
                        try {
                            val jwsObject = JsonWebStructure.fromCompactSerialization(integrityCode)
                                    as JsonWebSignature

                            // a new or changed key resets the signature state
                            jwsObject.key = playVerificationKey


                            val legibleIntegrityToken = jwsObject.payload
                            // A null payload is mapped to an empty string, like every other
                            // failure.
                            if (null != legibleIntegrityToken) {
                                signature.complete(legibleIntegrityToken)
                            } else {
                                signature.complete("")
                            }
                        } catch (e: JoseException) {
                            signature.complete("")
                        }
                    } else {
                        signature.complete("")
                    }
                } catch (e: Exception) {
                    Timber.d("googlePlayIntegrity - addOnSuccessListener - catch - ${e}")
                    signature.complete("")
                }
            }

        // Both listeners are attached to the same task, and each path completes the deferred,
        // success with the payload or an empty string and failure with an empty string.
        integrityTokenResponse.addOnSuccessListener(onSuccessFunction)
            .addOnFailureListener { exception ->
                Timber.d("googlePlayIntegrity - addOnFailureListener - $exception")
                signature.complete("")
            }

        // Suspends the caller until one of the listeners completes the deferred.
        return signature.await()

    }

    /**
     * The remote flag alone decides the result. With isFiringEvent false, the flag is returned and
     * no event fires. Otherwise a detected event always fires, and a blocked event follows when
     * the flag is true. The whole token string is sent as both area_identified and section.
     */
    private fun isBlockEnabled(googleIntegrityToken: String, isFiringEvent: Boolean = true): Boolean {

        if (isFiringEvent) {

            AnalyticsEventFactory.getInstance(AppProvider.getInstance().app)
                .fireEvent(
                    "security_threat",
                    hashMapOf(
                        "type" to "play_integrity_detected",
                        "selected_option" to "play_integrity_detected",
                        "area_identified" to googleIntegrityToken,
                        "section" to googleIntegrityToken
                    ),
                    AppProvider.getInstance().app
                )

        }

        // Read the same way whichever verdict check failed.
        val isPlayIntegrityBlockApp = getDeviceBlockEnableRC()

        if (isPlayIntegrityBlockApp && isFiringEvent) {

            AnalyticsEventFactory.getInstance(AppProvider.getInstance().app)
                .fireEvent(
                    "security_threat",
                    hashMapOf(
                        "type" to "play_integrity_blocked",
                        "selected_option" to "play_integrity_blocked",
                        "area_identified" to googleIntegrityToken,
                        "section" to googleIntegrityToken
                    ),
                    AppProvider.getInstance().app
                )

        }

        return isPlayIntegrityBlockApp
    }

    /**
     * Returns true only when some check fails and isBlockEnabled reports blocking. A verdict that
     * passes all five checks, or input that is not valid JSON (caught and ignored), returns false.
     * The checks run in this order: package name, nonce, app recognition, device integrity,
     * licensing. The first failure decides the result.
     */
    fun checkIntegrityVerdict(integrityToken: String, sendEvent: Boolean = true): Boolean {

        try {
            // A missing requestDetails leaves appId null, so the comparison is against null and
            // the package check fails.
            val appId: JSONObject? =
                JSONObject(integrityToken).optJSONObject("requestDetails")

            //checking package name
            if (AppProvider.getInstance().app.packageName != appId?.optString("requestPackageName")) {
                return isBlockEnabled(integrityToken, sendEvent)
            }

            // check nonce Base64 value
            if (nonceBase64 != appId?.optString("nonce")) {
                return isBlockEnabled(integrityToken, sendEvent)
            }

            //check appInteg
            val appRecognitionVerdict: String? =
                JSONObject(integrityToken).optJSONObject("appIntegrity")?.optString("appRecognitionVerdict")
            // equals on a nullable receiver is null-safe. A missing appIntegrity gives null, which
            // never matches and counts as a failure.
            if (!appRecognitionVerdict.equals("PLAY_RECOGNIZED", false)) {
                return isBlockEnabled(integrityToken, sendEvent)
            }

            //Check deviceInteg
            val deviceRecognitionVerdict: String =
                JSONObject(integrityToken).optJSONObject("deviceIntegrity")?.let {
                    // The array is serialized to its JSON text, for example
                    // ["MEETS_BASIC_INTEGRITY","MEETS_DEVICE_INTEGRITY"], and contains is a
                    // substring test on that text. An array holding only "MEETS_STRONG_INTEGRITY"
                    // therefore fails, and so does a missing object or key, which gives an empty
                    // string.
                    if (it.has("deviceRecognitionVerdict")) it.getJSONArray("deviceRecognitionVerdict").toString() else ""
                } ?: ""
            if (!deviceRecognitionVerdict.contains("MEETS_DEVICE_INTEGRITY")) {
                return isBlockEnabled(integrityToken, sendEvent)
            }

            //Check accountDetails
            val appLicensingVerdict: String? =
                JSONObject(integrityToken).optJSONObject("accountDetails")
                    ?.optString("appLicensingVerdict")
            if (!appLicensingVerdict.equals("LICENSED", false)) {
                return isBlockEnabled(integrityToken, sendEvent)
            }
            Timber.d("startGooglePlayIntegrityFlow - appRecognitionVerdict - $appRecognitionVerdict")
            Timber.d("startGooglePlayIntegrityFlow - appLicensingVerdict - $appLicensingVerdict")
            Timber.d("startGooglePlayIntegrityFlow - deviceRecognitionVerdict - $deviceRecognitionVerdict")

        } catch (e: Exception) {
        }
        // Reached after every check passes, or after any exception thrown during parsing.
        return false
    }

    /**
     * Returns at once because the work runs on GlobalScope with the default dispatcher, not tied
     * to any caller's lifecycle. onDetected runs on the main thread only for a non-empty token
     * whose verdict check returns true. Analytics events are suppressed by passing false.
     */
    fun startGooglePlayIntegrityFlowImpl(context: Context, onDetected: () -> Unit) {

        GlobalScope.launch {

            //get token
            val googleIntegrityToken: String = getGooglePlayIntegrityToken(context)

            //store token in shared pref
            getSharedPreferenceInstance(context).setValue(
                "google_play_integrity_response",
                googleIntegrityToken
            )

            // The token is stored before this test, so an empty string is also written when
            // retrieval fails.
            if (googleIntegrityToken.isNotEmpty()) {

                if (checkIntegrityVerdict(googleIntegrityToken, false)) {

                    withContext(Dispatchers.Main) {
                        onDetected()
                    }

                }

            }
        }
    }
}
