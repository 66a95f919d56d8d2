/*
 * Declares a single int constant, _all, whose value is zero.
 */
package com.bratevo.app.chargingwizard;

public class BR {
  public static final int _all = 0;
}
