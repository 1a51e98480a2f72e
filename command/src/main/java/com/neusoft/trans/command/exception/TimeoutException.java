/*
 * Checked timeout failure that can carry the request it concerns.
 */
package com.neusoft.trans.command.exception;

import com.neusoft.trans.command.Request;

public class TimeoutException extends CommandException {
	private static final long serialVersionUID = -5301574253868360122L;
	
	/**
	 * Stays null when the no-argument constructor is used, so getRequest can return null.
	 */
	private Request request = null;
	
	public TimeoutException() {
		super();
	}

	/**
	 * No message or cause is set, so getMessage returns null.
	 */
	public TimeoutException(Request request) {
		this.request = request;
	}
	
	public Request getRequest() {
		return request;
	}
}
