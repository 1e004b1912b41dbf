// Stand-in for Login with Amazon's RequestedScope row (not served): row id a, scope b, app family id c,
// directed id d, access-token row id e_3, refresh-token row id f.
package com.amazon.identity.auth.device.dataobject;

public class RequestedScope extends AbstractDataObject {
    public static final String[] g = {"rowid", "Scope", "AppFamilyId", "DirectedId", "AtzAccessTokenId", "AtzRefreshTokenId"};
    public String b;
    public String c;
    public String d;
    public long e_3 = -1;
    public long f = -1;
}
