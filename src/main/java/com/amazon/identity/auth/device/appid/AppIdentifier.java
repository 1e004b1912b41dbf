/*
 * Builds an AppInfo for a package from its API key, returning null when no key is found or any
 * step fails. The key comes first from field c of a b_2 object made from the context and package
 * name. Failing that, it comes from the package's manifest metadata entry APIKey, then from the
 * entry AmazonAPIKey looked up through that object's fields b and a. A found key is trimmed and
 * passed through JWTDecoder, its second part is parsed as JSON, and that JSON goes to a_2.c and
 * then a_2.a, whose result is returned. Each caught exception only has its message read, so
 * failures surface as null rather than being thrown.
 */
package com.amazon.identity.auth.device.appid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.dataobject.AppInfo;
import com.amazon.identity.auth.device.utils.JWTDecoder;
import com.moengage.core.b_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppIdentifier {
    public static AppInfo a(Context context, String packageName) {
        if (packageName != null) {
            b_2 keyLookup = new b_2(context, packageName);
            String str = (String) keyLookup.c;
            String str2 = null;
            // The manifest metadata is consulted only when field c holds no key.
            if (str == null) {
                if (context != null) {
                    try {
                        BaseBundle bundle = context.getPackageManager().getApplicationInfo(packageName, 128).metaData;
                        if (bundle != null) {
                            str2 = bundle.getString("APIKey");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.getMessage();
                        str = null;
                    }
                }
                // Runs whether or not the first lookup succeeded, so a missing package or a null
                // context leaves str null here and moves on to the second entry.
                str = str2;
                if (str == null) {
                    Context context2 = (Context) keyLookup.b;
                    if (context2 != null) {
                        try {
                            // This second lookup uses the context and package name held by
                            // keyLookup, not the method's arguments.
                            BaseBundle bundle2 = context2.getPackageManager().getApplicationInfo((String) keyLookup.a, 128).metaData;
                            if (bundle2 != null) {
                                str2 = bundle2.getString("AmazonAPIKey");
                            }
                        } catch (PackageManager.NameNotFoundException e4) {
                            e4.getMessage();
                        }
                    }
                    str = str2;
                }
            }
            new JWTDecoder();
            JSONObject jSONObject = null;
            try {
                // Lets the catch clauses below name exceptions that the callees do not declare.
                if (false) {
                    throw (NoSuchProviderException) null;
                }
                // When no key was found, the JSON stays null and the method returns null below.
                if (str != null) {
                    // The array from JWTDecoder.c is passed to b, then element 1 is decoded by a
                    // and must parse as a JSON object. A parse failure is caught as JSONException.
                    String[] c = JWTDecoder.c(str.trim());
                    JWTDecoder.b(c);
                    jSONObject = new JSONObject(JWTDecoder.a(c[1]));
                }
            } catch (UnsupportedEncodingException e9) {
                e9.getMessage();
            } catch (JSONException e10) {
                e10.getMessage();
            } catch (InvalidKeyException e11) {
                e11.getMessage();
            } catch (NoSuchProviderException e12) {
                e12.getMessage();
            } catch (SignatureException e13) {
                e13.getMessage();
            } catch (NoSuchAlgorithmException e14) {
                e14.getMessage();
            } catch (CertificateException e15) {
                e15.getMessage();
            } catch (IOException e16) {
                e16.getMessage();
            } catch (SecurityException e17) {
                e17.getMessage();
            } catch (IllegalArgumentException e18) {
                e18.getMessage();
            }
            Objects.toString(jSONObject);
            if (jSONObject != null) {
                AppInfo appInfo = null;
                try {
                    // Lets the catch clauses below name exceptions that the callees do not declare.
                    if (false) {
                        throw (PackageManager.NameNotFoundException) null;
                    }
                    if (false) {
                        throw (CertificateException) null;
                    }
                    if (false) {
                        throw (NoSuchAlgorithmException) null;
                    }
                    if (false) {
                        throw (IOException) null;
                    }
                    // a_2.c runs first with the context and package name, so any exception it
                    // raises skips a_2.a and leaves appInfo null.
                    a_2.c(context, packageName, jSONObject);
                    appInfo = a_2.a(jSONObject);
                } catch (SecurityException e19) {
                    e19.getMessage();
                } catch (PackageManager.NameNotFoundException e20) {
                    e20.getMessage();
                } catch (CertificateException e21) {
                    e21.getMessage();
                } catch (NoSuchAlgorithmException e26) {
                    e26.getMessage();
                } catch (JSONException e27) {
                    e27.getMessage();
                } catch (IOException e28) {
                    e28.getMessage();
                } catch (AuthError e29) {
                    e29.getMessage();
                }
                return appInfo;
            }
        }
        // Reached for a null package name, or when no key yielded parsed JSON.
        return null;
    }
}
