/*
 * Derives an AES key from the app's own signing certificate and uses it to encrypt and decrypt
 * Base64 strings, and builds a time-stamped SHA-256 header key from an encrypted string resource
 * and a JWT claim. getKeyHash hashes the first signature and caches it in the shared companion
 * map, getRaw stretches that hash with PBKDF2 into key bytes, and encrypt and decrypt feed those
 * bytes to AES-CBC with a fixed IV. Both cipher methods return their input unchanged on failure,
 * so values only round-trip on builds signed with the same certificate.
 */
package com.pelrarel.base.util

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrarel.base.R
import java.net.URL
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.KeySpec
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class SecurityUtil(val context: Context) {
    companion object {
        /**
         * Base64 signature digests keyed by digest algorithm name, shared by every instance for
         * the life of the process.
         */
        val map = HashMap<String, String>()
    }

    private val pswdIterations = 10
    /**
     * Key length in bits for PBKDF2, giving a 16-byte AES-128 key.
     */
    private val keySize = 128
    private val cypherInstance = "AES/CBC/PKCS5Padding"
    private val secretKeyInstance = "PBKDF2WithHmacSHA1"
    private val AESSalt = "aesSalt"
    /**
     * Its 16 characters become the 16-byte IV that AES-CBC requires, and the same IV is used for
     * every message.
     */
    private val initializationVector = "8119745113154120"

    //Used for decryption & encryption
    private fun getKeyHash(hashStrategy: String = "SHA"): String {
        // A cached digest for this algorithm is returned without querying the package manager.
        if (map.containsKey(hashStrategy).not().not()) {
            map[hashStrategy]?.let { return it }
        }
        try {
            val info = context.applicationContext.packageManager.getPackageInfo(
                context.applicationContext.packageName,
                PackageManager.GET_SIGNATURES
            )
            val signatures = info.signatures
            // Only the first signature is hashed; a null or empty array falls through to the empty
            // result, which is not cached, so the next call tries again.
            if (signatures?.size ?: 0 > 0) {
                val signature = signatures?.first()
                val md = MessageDigest.getInstance(hashStrategy)
                md.update(signature?.toByteArray())
                // Base64.DEFAULT appends a trailing line break, and that line break becomes part
                // of the PBKDF2 password.
                return String(Base64.encode(md.digest(), Base64.DEFAULT)).also {
                    map[hashStrategy] = it
                }
            }
        } catch (e: Exception) {
            // Falls back to an empty key hash
        }
        return ""
    }

    /**
     * Runs PBKDF2-HMAC-SHA1 for 10 iterations to get 128 bits; if the algorithm or spec is
     * rejected it returns an empty array, which makes SecretKeySpec throw in the callers and sends
     * them to their fallback.
     */
    private fun getRaw(plainText: String, salt: String): ByteArray {
        try {
            val factory: SecretKeyFactory = SecretKeyFactory.getInstance(secretKeyInstance)
            val spec: KeySpec =
                PBEKeySpec(plainText.toCharArray(), salt.toByteArray(), pswdIterations, keySize)
            return factory.generateSecret(spec).encoded
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return byteArrayOf()
    }

    private fun String.hash(): String {
        // Hex-encodes the digest as two lowercase digits per byte, giving 64 characters; inside
        // this class this member, not the top-level one, is what getMySecureKey calls.
        return MessageDigest.getInstance("SHA-256").digest(this.toByteArray()).fold("", { str, it -> str + "%02x".format(it) })
    }

    fun decrypt(textToDecrypt: String): String {
        try {
            val encryptedData = Base64.decode(textToDecrypt, Base64.DEFAULT)
            // The key depends only on the signing certificate and the fixed salt, so every build
            // signed with the same certificate derives the same key.
            val raw = getRaw(getKeyHash(), AESSalt)
            val secretKey = SecretKeySpec(raw, "AES")

            val cipher = Cipher.getInstance(cypherInstance)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(initializationVector.toByteArray()))
            val resultData = cipher.doFinal(encryptedData)

            return String(resultData)
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
        // Any failure, including input that was never encrypted, returns the input as is, so
        // callers cannot tell plaintext from a failed decryption.
        return textToDecrypt
    }

    fun encrypt(textToEncrypt: String): String {
        try {
            val raw: ByteArray = getRaw(getKeyHash(), AESSalt)
            val secretKeySpec = SecretKeySpec(raw, "AES")

            val cipher: Cipher = Cipher.getInstance(cypherInstance)

            val ivParameterSpec = IvParameterSpec(initializationVector.toByteArray())

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
            val encryptedValue = cipher.doFinal(textToEncrypt.toByteArray())

            // Base64.DEFAULT wraps lines and ends with a line break, which decrypt's
            // Base64.DEFAULT decoding accepts.
            return Base64.encodeToString(encryptedValue, Base64.DEFAULT)
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
        return textToEncrypt
    }

    //Used for my secure header
    fun getMySecureKey(authToken: String, url: String?): Pair<String, Long> {
        // The resource holds an encrypted secret that decrypt turns back into the first part of
        // the hash input.
        val encKey = context.getString(R.string.mySecureHeaderEncKey)
        val timeStamp = System.currentTimeMillis()
        // Prefers the unique_id claim, then unique_key; an empty payload or a non-string claim
        // leaves an empty id.
        val uniqueKey = parseJwtToken(authToken).takeIf { it.isNotEmpty() }?.let {
            (it["unique_id"] ?: it["unique_key"]) as? String
        } ?: ""
        url?.takeIf { it.isNotEmpty() }?.let {
            runCatching {
                // Only parses the URL; failures are ignored
                val urlPath: String = URL(it).path
            }
        }
        // For example secret S, id abc and time 1000 hash the string "S_abc_1000"; the timestamp
        // is returned alongside so the exact value that was hashed reaches the caller.
        val hashKey = (decrypt(encKey) + "_" + uniqueKey + "_" + timeStamp).hash()
        return hashKey to timeStamp
    }

    fun getString(stringId: Int): String {
        val encKey = context.applicationContext.resources.getString(stringId)
        return decrypt(encKey)
    }

    /**
     * Decodes the second dot-separated segment, the JWT payload, as Base64 JSON into a map; fewer
     * than two segments gives an empty map, while bad Base64 or JSON throws to the caller.
     */
    private fun parseJwtToken(token: String): Map<String, Any> {
        val chunks = token.split(".")
        if (chunks.size > 1) {
            val decodedString = String(Base64.decode(chunks[1], Base64.DEFAULT), StandardCharsets.UTF_8)
            return Gson().fromJson(decodedString, object : TypeToken<Map<String, Any>>() {}.type)
        }
        return emptyMap()
    }

    fun getUniqueIdFromToken(authToken: String, length: Int = 32): String {
        var uniqueId = (parseJwtToken(authToken)["unique_id"] ?: parseJwtToken(authToken)["unique_key"]) as? String ?: ""
        // Pads with '0' up to length, e.g. "abc" with length 5 becomes "abc00"; longer ids are
        // returned untruncated.
        if (uniqueId.length < length) {
            for (i in (uniqueId.length) until length) {
                uniqueId += "0"
            }
        }
        return uniqueId
    }
}
