// Stand-in for Login with Amazon's AppInfo row (not served): the app a verified API key names.
package com.amazon.identity.auth.device.dataobject;

public class AppInfo extends AbstractDataObject {
    public String appFamilyId;
    public String appVariantId;
    public String packageName;
    public String clientId;
    public String[] allowedScopes;
}
