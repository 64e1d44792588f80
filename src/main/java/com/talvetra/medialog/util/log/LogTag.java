package com.talvetra.medialog.util.log;

/**
 * Groups string constants used as log tags, nested by area into API and Image.
 */
public class LogTag {

    public interface API {
        String Encryption = "Encryption";     // 加密
        String Exception = "Exception";
    }

    public interface Image {
        String LoadError = "img-LoadError";
    }
}
