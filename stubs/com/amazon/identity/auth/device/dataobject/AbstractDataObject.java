// Stand-in for Login with Amazon's AbstractDataObject (not served): a stored row with its row id.
package com.amazon.identity.auth.device.dataobject;

public abstract class AbstractDataObject {
    public long a = -1;
}
