/*
 * Command handler that reads the username and password parameters, logs the username and replies
 * with a DefaultResponse of status RC_OK.
 */
package com.neusoft.trans.command.server.handler;

import com.neusoft.trans.command.Request;
import com.neusoft.trans.command.Response;
import com.neusoft.trans.command.server.AbstractCommandHandler;

import org.apache.mina.core.session.IoSession;

public class LoginHandler extends AbstractCommandHandler {

	@Override
	public Response execute(Request request, IoSession session) {
		String username = (String) request.getParameter("username");
		String password = (String) request.getParameter("password");
		logger.info("用户名：{}", username);
		return newDefaultResponse(Response.RC_OK);
	}

}
