/*
 * Declares one readiness query, isReady, for implementing types to answer.
 */
package com.pelrotia.framework.ui;

public interface Checkable {
	boolean isReady();
}
