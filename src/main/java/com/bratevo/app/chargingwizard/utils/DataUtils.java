/*
 * Declares an empty utility class that has no fields or methods.
 */
package com.bratevo.app.chargingwizard.utils;

public class DataUtils {
}
