/*
 * Holds the data binding BR id table for this module, with only the catch-all id 0.
 */
package com.pelrarel.base;

public class BR {
  public static final int _all = 0;
}
