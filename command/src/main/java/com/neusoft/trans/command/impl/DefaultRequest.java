/*
 * Mutable request built by chaining addParameter calls into a HashMap. Readers get an unmodifiable
 * view, so addParameter is the only way to change parameters.
 */
package com.neusoft.trans.command.impl;

import com.neusoft.trans.command.Request;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultRequest implements Request {
	private static final long serialVersionUID = -5265755726131506046L;
	private String commandName = null;
	private Map<String, Object> parameters = new HashMap<>();
	
	public DefaultRequest(String commandName) {
		this.commandName = commandName;
	}
	
	@Override
	public String getCommandName() {
		return commandName;
	}
	
	/**
	 * Returns this for chaining. A repeated name replaces the earlier value.
	 */
	public DefaultRequest addParameter(String name, Object value) {
		parameters.put(name, value);
		return this;
	}

	@Override
	public Object getParameter(String name) {
		return parameters.get(name);
	}

	@Override
	public Map<String, Object> getParameters() {
		// A read-only view backed by the map, not a copy, so later addParameter calls show through
		// it.
		return Collections.unmodifiableMap(parameters);
	}
	
	@Override
	public String toString() {
		// Uses the identity hashCode in hex, for example Request@1b6d3586 : [login], Parameters :
		// {user=a}.
		return "Request@" + Integer.toHexString(hashCode())
				+ " : [" + commandName
				+ "], Parameters : " + getParameters();
	}
}
