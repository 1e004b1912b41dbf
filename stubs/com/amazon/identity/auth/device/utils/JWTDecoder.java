// Stand-in for Login with Amazon's JWTDecoder (not served): splits an API-key JWT, decodes its parts and checks
// its SHA256withRSA signature against the trusted signing certificate. No Amazon certificate ships here, so
// every key is refused until a run sets `trusted`.
package com.amazon.identity.auth.device.utils;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class JWTDecoder {
    public static X509Certificate trusted;

    public static String[] c(String jwt) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) throw new IllegalArgumentException("Not a signed JWT");
        return parts;
    }

    public static void b(String[] parts) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException,
            CertificateException, IOException {
        if (trusted == null) throw new SignatureException("No trusted certificate to check the key against");
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(trusted.getPublicKey());
        signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
        if (!signature.verify(Base64.decode(parts[2], Base64.URL_SAFE))) throw new SignatureException("Bad API key signature");
    }

    public static String a(String part) throws UnsupportedEncodingException {
        return new String(Base64.decode(part, Base64.URL_SAFE), "UTF-8");
    }
}
