// Stand-in for Login with Amazon's ThirdPartyAuthorizationHelper (not served): c_3 is its log tag.
package com.amazon.identity.auth.device.authorization;

public final class ThirdPartyAuthorizationHelper {
    public static final String c_3 = "ThirdPartyAuthorizationHelper";

    private ThirdPartyAuthorizationHelper() {
    }
}
