// Stand-in for Login with Amazon's Profile row (not served): row id a, app id b, data c, expiration time d.
package com.amazon.identity.auth.device.dataobject;

import java.util.Date;

public class Profile extends AbstractDataObject {
    public static final String[] e_3 = {"rowid", "ExpirationTime", "AppId", "Data"};
    public String b;
    public String c;
    public Date d;
}
