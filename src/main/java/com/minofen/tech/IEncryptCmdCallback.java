/*
 * Callback for commands queued through CodeGuard, receiving the id and returned string on its
 * worker thread.
 */
package com.minofen.tech;

public interface IEncryptCmdCallback {
    public void encryptCmdCallback(String id, String  resultString);
}
