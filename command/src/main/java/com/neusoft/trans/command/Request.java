/*
 * Serializable contract for a named command whose parameters are looked up by name.
 */
package com.neusoft.trans.command;

import java.io.Serializable;
import java.util.Map;

public interface Request extends Serializable {
	String getCommandName();
	Object getParameter(String name);
	Map<String, Object> getParameters();
}
