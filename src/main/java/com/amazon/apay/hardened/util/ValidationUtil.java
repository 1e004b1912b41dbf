/*
 * Argument checks that throw IllegalArgumentException with the given label for null objects and
 * for null or empty strings. Pay URLs are rejected unless they have the one expected host and the
 * https scheme.
 */
package com.amazon.apay.hardened.util;

import java.net.URI;

/**
 * A class to validate the arguments.
 */
public final class ValidationUtil {

    public static void a(final Object obj, final String errMsg) {
        if (obj == null) {
            throw new IllegalArgumentException(errMsg.concat(" cannot be null"));
        }
    }

    public static void c(final String str, final String errMsg) {
        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException(errMsg.concat(" cannot be null or empty"));
        }
    }

    public static void b(final String payUrl) {
        try {
            c(payUrl, "payUrl");
            final URI uri = new URI(payUrl);
            if (!"amazonpay.amazon.in".equalsIgnoreCase(uri.getHost()) ||
                    !"https".equalsIgnoreCase(uri.getScheme())) {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("The supplied pay url (" + payUrl + ") is invalid");
        }
    }
}
