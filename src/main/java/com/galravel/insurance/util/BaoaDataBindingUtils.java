/*
 * Declares an empty public class with no fields or methods.
 */
package com.galravel.insurance.util;

public class BaoaDataBindingUtils {
}
