/*
 * Installs an in-memory provider named AndroidKeyStore, so the Robolectric JVM can serve key store
 * lookups and AES key generation from a KeyGenParameterSpec. It then checks the encrypted
 * preference store on top of that provider. The key store and the key generator share one static
 * map from alias to key, so a key generated under an alias is later found by the key store under
 * the same alias. A generated counter records how many keys were made. The test writes each
 * supported type, reads it back, confirms the raw file value lacks the plain text, and opens a
 * second store on the same file and alias.
 */
package com.moengage.core.internal.storage.preference

import android.app.Application
import android.security.keystore.KeyGenParameterSpec
import com.moengage.core.MoEngage
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.storage.StorageProvider
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The device key store the JVM lacks: AES keys made through KeyGenParameterSpec are kept by alias. */
class TestAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
    /**
     * Registers the two service classes by name. The security framework creates them reflectively,
     * so each needs a public no-argument constructor.
     */
    init {
        put("KeyStore.AndroidKeyStore", Spi::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    class Spi : KeyStoreSpi() {
        /**
         * Entries and keys come only from the shared keys map, so an alias without a key gives
         * null. No certificates or creation dates are kept, so those lookups return null.
         */
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            keys[alias]?.let { KeyStore.SecretKeyEntry(it) }
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Only SecretKey values can be stored; any other Key type fails the cast with a
         * ClassCastException.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Store and load do nothing because all state lives in the companion map, which lasts as
         * long as the process.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class Generator : KeyGeneratorSpi() {
        /**
         * The alias is captured at init from the spec and used as the map key when the key is
         * generated. Calling engineGenerateKey before an init with a spec throws from the !! on
         * null.
         */
        private var alias: String? = null
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        /**
         * Only the parameter-spec init is supported, and params must be a KeyGenParameterSpec or
         * the cast throws.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineGenerateKey(): SecretKey {
            // Makes a random 32-byte AES key, counts it, and stores it under the captured alias so
            // the Spi can find it by that alias.
            val key = SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES")
            generated++
            keys[alias!!] = key
            return key
        }
    }

    companion object {
        /**
         * Shared by every Spi and Generator instance. Because the map is static, keys survive
         * across stores and tests within one JVM.
         */
        val keys = HashMap<String, SecretKey>()
        var generated = 0
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EncryptedStorageTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installKeyStore() {
            // Inserting at position 1 makes this provider the first one consulted for
            // AndroidKeyStore. The null check keeps it from being added twice if this method runs
            // again in the same JVM.
            if (Security.getProvider("AndroidKeyStore") == null) Security.insertProviderAt(TestAndroidKeyStore(), 1)
        }
    }

    @Test
    fun encryptedInstanceStoresCipherTextAndReadsEveryTypeBack() {
        val app = RuntimeEnvironment.getApplication()
        MoEngage.initialiseDefaultInstance(MoEngage.Builder(app, "APP_ID_ENC").configureStorageEncryption(true).build())
        val sdkInstance = SdkInstanceManager.c!!
        val preference = StorageProvider.getDataAccessor(app, sdkInstance).preference
        // With storage encryption on, the accessor's preference is expected to be an
        // EncryptedSharedPreferenceImpl.
        assertTrue(preference is EncryptedSharedPreferenceImpl)

        preference.putString("name", "Asha Rao")
        // putInt and putLong take the value first and the key second, unlike putString and
        // putBoolean.
        preference.putInt(42, "count")
        preference.putLong(7_000_000_000L, "time")
        preference.putBoolean("flag", true)
        preference.putStringSet("sent_activity_list", linkedSetOf("Home", "Pay"))
        assertEquals("Asha Rao", preference.getString("name", null))
        assertEquals(42, preference.getInt("count", -1))
        assertEquals(7_000_000_000L, preference.getLong("time", -1))
        assertTrue(preference.getBoolean("flag", false))
        // getStringSet takes only a default and is expected to return the set stored under
        // sent_activity_list.
        assertEquals(setOf("Home", "Pay"), preference.getStringSet(emptySet()))
        // a key of another type, or an absent one, gives the default
        assertEquals(-1, preference.getInt("name", -1))
        assertEquals("none", preference.getString("absent", "none"))

        // what reaches the file is cipher text, and the key store key decrypts it in a new store
        val raw = app.getSharedPreferences("pref_moe_encrypted_APP_ID_ENC", 0).getString("name", null)!!
        assertFalse(raw.contains("Asha"))
        // A new store built on the same file, with the alias moe_pref_key_ plus the app id,
        // decrypts the earlier value. The key must therefore be found in the key store by alias,
        // not held by the first store.
        val again = EncryptedSharedPreferenceImpl("moe_pref_key_APP_ID_ENC", app.getSharedPreferences("pref_moe_encrypted_APP_ID_ENC", 0))
        assertEquals("Asha Rao", again.getString("name", null))
        // Exactly one key is expected across both stores, which shows the second store reused the
        // stored key instead of generating another.
        assertEquals(1, TestAndroidKeyStore.generated)
    }
}
