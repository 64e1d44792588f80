/*
 * A plain holder with no checks: the constructor stores the four floats as given, and any caller
 * may change them later.
 */
package com.talvetra.baseutil;

/**
 * Float operands of the FLOPS loop.
 */
public class CpuFth {
    public float fa;
    public float fb;
    public float fc;
    public float fd;

    public CpuFth(float fa, float fb, float fc, float fd) {
        this.fa = fa;
        this.fb = fb;
        this.fc = fc;
        this.fd = fd;
    }
}
