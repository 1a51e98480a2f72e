/*
 * Mutable response: status and exception text are set through setters or the constructor, and
 * contents are added by chaining addContent into a HashMap.
 */
package com.neusoft.trans.command.impl;

import com.neusoft.trans.command.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultResponse implements Response {
	private static final long serialVersionUID = -7589615527671502083L;
	
	/**
	 * Stays 0 unless set, and 0 is none of the Response codes.
	 */
	private int status = 0;
	private String exception = null;
	private Map<String, Object> contents = new HashMap<>();
	
	public DefaultResponse() {
	}

	public DefaultResponse(int status) {
		this.status = status;
	}
	
	/**
	 * Returns this for chaining, like DefaultRequest.addParameter. A repeated name overwrites the
	 * earlier value.
	 */
	public DefaultResponse addContent(String name, Object value) {
		contents.put(name, value);
		return this;
	}
	
	@Override
	public Object getContent(String name) {
		return contents.get(name);
	}

	@Override
	public Map<String, Object> getContents() {
		// A read-only view backed by the map, so later addContent calls show through it.
		return Collections.unmodifiableMap(contents);
	}

	@Override
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	@Override
	public String toString() {
		// Prints status and contents but leaves out the exception text, for example
		// Response@1b6d3586 : [1] , Contents : {}.
		return "Response@" + Integer.toHexString(hashCode())
				+ " : [" + status
				+ "] , Contents : " + getContents();
	}
}
