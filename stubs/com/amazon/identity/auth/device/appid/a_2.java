// Stand-in for Login with Amazon's API-key helper kept under this obfuscated name (not served): c() checks that a
// decoded key was issued to this package and signing certificate; a() reads the app it names.
package com.amazon.identity.auth.device.appid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.dataobject.AppInfo;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    private a_2() {
    }

    public static void c(Context context, String packageName, JSONObject key) throws PackageManager.NameNotFoundException,
            CertificateException, NoSuchAlgorithmException, IOException, JSONException, AuthError {
        if (!packageName.equals(key.getString("pkg"))) throw new AuthError("API key was issued to another package");
        String expected = key.getString("appsig").replace(":", "");
        Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        if (signatures != null) {
            for (Signature s : signatures) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(s.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) hex.append(String.format("%02X", b));
                if (hex.toString().equalsIgnoreCase(expected)) return;
            }
        }
        throw new AuthError("API key does not match the app's signature");
    }

    public static AppInfo a(JSONObject key) throws JSONException {
        AppInfo info = new AppInfo();
        info.appFamilyId = key.getString("appFamilyId");
        info.appVariantId = key.optString("appVariantId", null);
        info.packageName = key.getString("pkg");
        info.clientId = key.optString("clientId", null);
        JSONArray scopes = key.optJSONArray("allowedScopes");
        if (scopes != null) {
            info.allowedScopes = new String[scopes.length()];
            for (int i = 0; i < scopes.length(); i++) info.allowedScopes[i] = scopes.getString(i);
        }
        return info;
    }
}
