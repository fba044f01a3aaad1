/*
 * Supplies one shared instance with no fields; the private constructor stops other code from
 * creating more with new.
 */
package com.galravel.insurance.module.main.bean;

public class EmptyRequest {
    public static final EmptyRequest INSTANCE = new EmptyRequest();

    private EmptyRequest() {
    }
}
