/*
 * Stand-in for the Walle payload reader's SignatureNotFoundException
 * (com.meituan.android.walle:payload_reader, not served by the registry), under the package the
 * code imports it from.
 */
package com.mm.rifle.walle;

/**
 * The file has no APK Signing Block.
 */
public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }
}
