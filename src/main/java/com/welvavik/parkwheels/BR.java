/*
 * Declares one constant, _all = 0, which InnerBrLookup maps back to "_all".
 */
package com.welvavik.parkwheels;

public class BR {
  public static final int _all = 0;
}
