/*
 * Registers a software provider under the name "AndroidKeyStore" for the whole class. It then
 * checks that a value encrypted by one ListenerBridge can be read back through ProfileStore after
 * the shared bridge instance is cleared. SoftKeystore, Generator and Store share one static map
 * from alias to RSA key pair: the generator fills it, and the keystore reads, writes and deletes
 * entries in it. PublicOnly carries a public key where the JCA expects a certificate. A plain row
 * and a truncated sealed row check how findAll treats data without the prefix or too short to
 * decrypt.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.amazon.identity.auth.device.dataobject.Profile;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Login-with-Amazon profile store decrypts the profile data it reads with the shared ListenerBridge, whose AES
 * key is kept in preferences wrapped by an RSA key of the Android keystore (played here by a software keystore).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileStoreTest {
    @BeforeClass
    public static void installKeystore() {
        // addProvider does nothing when a provider of that name is already installed, so any
        // existing one is removed first.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new SoftKeystore());
    }

    /** Providers are shared by the whole test JVM: later tests must not see this one. */
    @AfterClass
    public static void removeKeystore() {
        // The instanceof check leaves a provider of the same name alone unless it is this one.
        if (Security.getProvider("AndroidKeyStore") instanceof SoftKeystore) Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void readsBackEncryptedProfileDataAndKeepsTheStoreRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One bridge makes and stores the key; the store's own bridge must unwrap the same key to read the row.
        String sealed = new ListenerBridge(app, 0).encrypt("{\"name\":\"Asha\"}");
        assertTrue(sealed.startsWith("AES_00|"));
        // A second encryption of the same text with a new bridge gives a different string, so the
        // output is not a fixed function of the input.
        assertNotEquals(sealed, new ListenerBridge(app, 0).encrypt("{\"name\":\"Asha\"}"));
        assertNotNull(app.getSharedPreferences("com.amazon.lwa.LWASharedPreferences", 0)
                .getString("com.amazon.lwa.encryption.key", null));

        SQLiteDatabase db = DatabaseHelper.getDatabase(app);
        long sealedId = insert(db, "app-1", sealed);
        long plainId = insert(db, "app-2", "plain data");
        long brokenId = insert(db, "app-3", "AES_00|c2hvcnQgdmFsdWU=");

        // Clearing the shared instance makes ProfileStore build its own bridge. That bridge must
        // find the wrapped key in preferences and unwrap it through the keystore, which works
        // because PAIRS still holds the pair.
        ListenerBridge.instance = null;
        Map<Long, Profile> rows = new HashMap<>();
        // findAll returns plain objects, so rows are cast and keyed by their id field a to match
        // the ids insert returned.
        for (Object row : ProfileStore.getInstance(app).findAll()) rows.put(((Profile) row).a, (Profile) row);

        Profile profile = rows.get(sealedId);
        assertEquals("app-1", profile.b);
        assertEquals("{\"name\":\"Asha\"}", profile.c);
        // The stored expiration time round-trips through Codec.format into an equal Date.
        assertEquals(new Date(1_700_000_000_000L), profile.d);
        // Values without the prefix are kept as stored; a sealed value too short to hold its IV reads as null.
        assertEquals("plain data", rows.get(plainId).c);
        assertNull(rows.get(brokenId).c);
        assertEquals("app-3", rows.get(brokenId).b);
    }

    private static long insert(SQLiteDatabase db, String appId, String data) {
        ContentValues row = new ContentValues();
        row.put("ExpirationTime", Codec.format(new Date(1_700_000_000_000L)));
        row.put("AppId", appId);
        row.put("Data", data);
        // insert returns the new row id, or -1 if SQLite refused the row.
        return db.insert("Profile", null, row);
    }

    /** A software "AndroidKeyStore": RSA key pairs made by its generator are kept under their alias. */
    public static final class SoftKeystore extends Provider {
        /**
         * The map is static so the generator and every Store instance the JCA creates see the same
         * pairs. The synchronized wrapper guards concurrent access, and entries last for the life
         * of the JVM.
         */
        static final Map<String, KeyPair> PAIRS = Collections.synchronizedMap(new HashMap<>());

        public SoftKeystore() {
            super("AndroidKeyStore", 1.0, "software keystore for tests");
            // The JCA creates these classes by name through reflection, which needs them public
            // with a no-argument constructor.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyPairGenerator.RSA", Generator.class.getName());
        }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;
        /**
         * 2048 applies only if neither initialize overload runs before generateKeyPair.
         */
        private int size = 2048;

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Only a KeyPairGeneratorSpec is accepted; any other spec type throws
            // ClassCastException.
            android.security.KeyPairGeneratorSpec spec = (android.security.KeyPairGeneratorSpec) params;
            alias = spec.getKeystoreAlias();
            size = spec.getKeySize();
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            size = keysize;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // Real key generation is left to the JDK's SunRsaSign provider; the pair is then
                // recorded under the alias from the spec.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(size);
                KeyPair pair = generator.generateKeyPair();
                SoftKeystore.PAIRS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // An alias with no stored pair gives null.
            KeyPair pair = SoftKeystore.PAIRS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[] {certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = SoftKeystore.PAIRS.get(alias);
            // Wrapping the public key lets callers reach it through
            // getCertificate(alias).getPublicKey().
            return pair == null ? null : new PublicOnly(pair.getPublic());
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The public half comes from the first certificate, so a null or empty chain fails
            // here.
            SoftKeystore.PAIRS.put(alias, new KeyPair(chain[0].getPublicKey(), (PrivateKey) key));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            SoftKeystore.PAIRS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(SoftKeystore.PAIRS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return SoftKeystore.PAIRS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return SoftKeystore.PAIRS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every stored alias holds a key pair, so any known alias counts as a key entry.
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * The map already holds all state, so storing and loading have nothing to write or read.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    /**
     * It reports type X.509, yet its encoding is just the public key's bytes and verify accepts
     * any key, so it serves only to carry the key.
     */
    static final class PublicOnly extends Certificate {
        private final PublicKey key;

        PublicOnly(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public String toString() {
            return "PublicOnly";
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }
}
