/*
 * A plain holder with no checks: the constructor stores the four ints as given, and any caller may
 * change them later.
 */
package com.talvetra.baseutil;

/**
 * Integer operands of the IOPS loop.
 */
public class CpuIth {
    public int ia;
    public int ib;
    public int ic;
    public int id;

    public CpuIth(int ia, int ib, int ic, int id) {
        this.ia = ia;
        this.ib = ib;
        this.ic = ic;
        this.id = id;
    }
}
