/*
 * Stand-in for the QQ Open SDK's string helper that the code reaches under its obfuscated name
 * com.tencent.open.utils.m_2 (the SDK is not served by any registry reached here): j(String) gives
 * the text's UTF-8 bytes, which the caller Base64-encodes.
 */
package com.tencent.open.utils;

import java.nio.charset.StandardCharsets;

public final class m_2 {

    private m_2() {
    }

    public static byte[] j(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
