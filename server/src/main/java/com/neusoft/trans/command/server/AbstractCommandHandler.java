/*
 * Base for command handlers: shares one static logger, named after CommandHandler, and gives
 * subclasses shortcuts that build a DefaultResponse, with or without a status code.
 */
package com.neusoft.trans.command.server;

import com.neusoft.trans.command.impl.DefaultResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCommandHandler implements CommandHandler {

	protected static Logger logger = LoggerFactory.getLogger(CommandHandler.class);

	protected DefaultResponse newDefaultResponse() {
		return new DefaultResponse();
	}

	protected DefaultResponse newDefaultResponse(int status) {
		return new DefaultResponse(status);
	}
}
