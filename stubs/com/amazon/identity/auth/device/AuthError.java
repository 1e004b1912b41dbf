// Stand-in for Login with Amazon's AuthError (not served): the constant the Amazon Pay bridge touches.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public static String AUTH_ERROR_EXECEPTION = "com.amazon.identity.auth.device.AuthError.AUTH_ERROR_EXECEPTION";

    public AuthError(String message) {
        super(message);
    }
}
