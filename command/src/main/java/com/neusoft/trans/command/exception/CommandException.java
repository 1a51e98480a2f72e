/*
 * Checked base exception for command failures; the timeout exceptions extend it, so catching it
 * also catches them.
 */
package com.neusoft.trans.command.exception;

public class CommandException extends Exception {

	private static final long serialVersionUID = -4591568374375230783L;

	public CommandException() {
		super();
	}

	public CommandException(String message) {
		super(message);
	}

	public CommandException(Throwable cause) {
		super(cause);
	}

	public CommandException(String message, Throwable cause) {
		super(message, cause);
	}
}
