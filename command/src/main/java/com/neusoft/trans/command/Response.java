/*
 * Serializable contract for a command result: an int status, optional exception text and named
 * contents.
 */
package com.neusoft.trans.command;

import java.io.Serializable;
import java.util.Map;

public interface Response extends Serializable {
	/**
	 * DefaultResponse starts its status at 0, which matches none of these codes.
	 */
	public static final int RC_OK = 1;
	public static final int RC_INVALID_AUTHENTICATION = 101;
	public static final int RC_SERVER_INTERNAL_ERROR = 201;
	public static final int RC_NOT_SUPPORT_COMMAND = 999;
	
	int getStatus();
	String getException();
	Object getContent(String name);
	Map<String, Object> getContents();
}
