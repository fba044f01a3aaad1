/*
 * Immutable pair of a result code and a token, both fixed by the constructor.
 */
package com.galravel.insurance.webview;

public class TokenResullt {

    private String code;
    private String token;

    public TokenResullt(String code, String token) {
        this.code = code;
        this.token = token;
    }
}
