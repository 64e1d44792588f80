/*
 * Holds one static, mutable raw HashMap that is shared across the process.
 */
package com.pelrotia.framework.ui;

import java.util.HashMap;

public final class SharedStateMap {
	public static HashMap registry = new HashMap<>();
}
