/*
 * Lazily created shared holder for skin, whiten and big-eye values and a sticker flag. Callers
 * reach it through getInstance and read or write each value with plain getters and setters.
 */
package com.core.glcore.datadot;

public class RecoderDotUtil {
    /**
     * volatile is required for the double-checked locking below, so another thread never sees a
     * partly built object.
     */
    private static volatile RecoderDotUtil instance;
    /**
     * All values start at zero or false until a setter is called.
     */
    private float mSkinValue = 0F;
    private float mWhitenValue = 0F;
    private float mBigEyeValue = 0F;
    private boolean mUseSticker = false;

    public static RecoderDotUtil getInstance() {
        if (instance == null) {
            synchronized (RecoderDotUtil.class) {
                // The first check skips locking once an instance exists. This second check inside
                // the lock stops two racing threads from each creating one.
                if (instance == null) {
                    instance = new RecoderDotUtil();
                }
            }
        }
        return instance;
    }

    public float getBigEyeValue() {
        return mBigEyeValue;
    }

    public void setBigEyeValue(float mBigEyeValue) {
        this.mBigEyeValue = mBigEyeValue;
    }

    public float getSkinValue() {
        return mSkinValue;
    }

    public void setSkinValue(float mSkinValue) {
        this.mSkinValue = mSkinValue;
    }

    public float getWhitenValue() {
        return mWhitenValue;
    }

    public void setWhitenValue(float mWhitenValue) {
        this.mWhitenValue = mWhitenValue;
    }

    public boolean isUseSticker() {
        return mUseSticker;
    }

    public void setUseSticker(boolean mUseSticker) {
        this.mUseSticker = mUseSticker;
    }
}
