// Stand-in for the NPCI UPI CL library's CLRemoteResultReceiver (privately distributed, not served): only the
// field the UPI bridge touches to see that the library is there.
package org.npci.upi.security.services;

public class CLRemoteResultReceiver {
    public static int a = 0;
}
