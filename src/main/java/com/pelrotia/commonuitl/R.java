package com.pelrotia.commonuitl;

public final class R {
    private R() {
    }
}
