// Stand-in for the NPCI UPI CL library's CLServices (privately distributed, not served): only the field the
// UPI bridge touches to see that the library is there.
package org.npci.upi.security.services;

public class CLServices {
    public static int a = 0;
}
