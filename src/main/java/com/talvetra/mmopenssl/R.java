package com.talvetra.mmopenssl;

public final class R {
    private R() {}
}
