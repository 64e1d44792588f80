package com.dorviria.xengine;

public final class R {

	private R() {
	}
}
