/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.bratevo.app.chargingwizard;

public class DataBindingInfo {
}
