/*
 * Declares an empty public class that holds no state and no behavior.
 */
package com.galravel.insurance.module.sign.entry;

public /* synthetic */ class ExternalSynthetic0 {
}
