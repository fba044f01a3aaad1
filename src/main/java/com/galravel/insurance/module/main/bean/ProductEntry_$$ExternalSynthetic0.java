/*
 * Declares an empty public class in this package with no fields or methods.
 */
package com.galravel.insurance.module.main.bean;

public class ProductEntry_$$ExternalSynthetic0 {
}
