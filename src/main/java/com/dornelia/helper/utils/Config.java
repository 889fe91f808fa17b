/*
 * Holds the HTTP timeouts in milliseconds: 10 seconds to connect or read, 60 seconds to write.
 */
package com.dornelia.helper.utils;

public abstract class Config {

	public static interface Http {
		int DEFAULT_CONNECT_TIMEOUT_MILLIS = 10 * 1000;
		int DEFAULT_READ_TIMEOUT_MILLIS = 10 * 1000;
		int DEFAULT_WRITE_TIMEOUT_MILLIS = 60 * 1000;
	}

	private Config() {
		throw new AssertionError("No instance.");
	}
}
