/*
 * A single callback with no arguments, invoked when the bound holder ends.
 */
package com.talvetra.medialog.lifeholder;

/**
 * Bound to a LifeHolder; told when the holder's life ends.
 */
public interface ILifeDelegateable {
    void onLifeEnd();
}
