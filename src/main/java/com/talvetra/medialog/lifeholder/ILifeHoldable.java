/*
 * Exposes its LifeHolder through one getter so delegates can be bound to it.
 */
package com.talvetra.medialog.lifeholder;

/**
 * Something with a life span (a screen, a dialog) whose LifeHolder ends what was bound to it.
 */
public interface ILifeHoldable {
    LifeHolder getLifeHolder();
}
