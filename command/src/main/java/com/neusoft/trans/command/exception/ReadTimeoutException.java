/*
 * Subtype of TimeoutException that only forwards the request, so callers can tell read timeouts
 * apart by type.
 */
package com.neusoft.trans.command.exception;

import com.neusoft.trans.command.Request;

public class ReadTimeoutException extends TimeoutException {
	private static final long serialVersionUID = 8439024059849302895L;
	public ReadTimeoutException(Request request) {
		super(request);
	}
}
