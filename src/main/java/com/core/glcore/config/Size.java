/*
 * Immutable width-height pair used as a value: equals compares both sides, hashCode mixes them,
 * and toString prints them as WIDTHxHEIGHT.
 */
package com.core.glcore.config;

public final class 	Size  {
    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    private static NumberFormatException invalidSize(String s) {
        throw new NumberFormatException("Invalid Size: \"" + s + "\"");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Size) {
            Size other = (Size) obj;
            return this.mWidth == other.mWidth && this.mHeight == other.mHeight;
        }
        return false;
    }

    public int getHeight() {
        return this.mHeight;
    }

    public int getWidth() {
        return this.mWidth;
    }

    @Override
    public int hashCode() {
        // Rotates the width by 16 bits before the XOR. For 640x480, 640 rotated becomes 41943040,
        // and the XOR with 480 gives 41943520.
        return this.mHeight ^ ((this.mWidth << 16) | (this.mWidth >>> 16));
    }

    @Override
    public String toString() {
        return this.mWidth + "x" + this.mHeight;
    }
}
