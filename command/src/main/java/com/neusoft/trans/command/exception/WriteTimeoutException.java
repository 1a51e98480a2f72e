/*
 * Subtype of TimeoutException that only forwards the request, so callers can tell write timeouts
 * apart by type.
 */
package com.neusoft.trans.command.exception;

import com.neusoft.trans.command.Request;

public class WriteTimeoutException extends TimeoutException {
	private static final long serialVersionUID = 4265490792373644264L;
	public WriteTimeoutException(Request request) {
		super(request);
	}
}
