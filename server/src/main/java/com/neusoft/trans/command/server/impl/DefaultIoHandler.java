/*
 * Mina handler that serves each decoded Request. It looks up a handler by command name in
 * CommandHandlerFactory, runs it and writes the Response back on the same session. A null result
 * or a thrown Exception becomes a response with RC_SERVER_INTERNAL_ERROR and the error text. An
 * atomic counter tracks open sessions for logging as they are created and closed.
 */
package com.neusoft.trans.command.server.impl;

import com.neusoft.trans.command.Request;
import com.neusoft.trans.command.Response;
import com.neusoft.trans.command.impl.DefaultResponse;
import com.neusoft.trans.command.server.CommandHandler;
import com.neusoft.trans.command.server.CommandHandlerFactory;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 协议处理器
 *
 */
public class DefaultIoHandler extends IoHandlerAdapter {

	/**
	 * Atomic because session events can arrive on different threads.
	 */
	private AtomicInteger count = new AtomicInteger(0);
	private static final Logger logger = LoggerFactory.getLogger(DefaultIoHandler.class);

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		logger.info("session created, total : {}", count.incrementAndGet());
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		// Anything other than a Request gets no reply; the session is closed at once.
		if (!(message instanceof Request)) {
			session.close(true);
			return;
		}
		Request request = (Request) message;
		CommandHandler handler = CommandHandlerFactory.lookup(request.getCommandName());
		Response response = null;
		try {
			response = handler.execute(request, session);
			if (response == null) {
				throw new Exception("命令处理未返回结果");
			}
		} catch (Exception e) {
			logger.error("内部执行命令 [" + request.getCommandName() + "] 发生异常", e);
			DefaultResponse errorResponse = new DefaultResponse();
			errorResponse.setStatus(Response.RC_SERVER_INTERNAL_ERROR);
			errorResponse.setException("内部执行命令 [" + request.getCommandName() + "] 发生异常 : " + e.getLocalizedMessage());
			// 以错误结果作为响应
			response = errorResponse;
		} finally {
			// Written in finally, so the error response built in the catch is sent as well.
			session.write(response);
		}
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		logger.info("session closed, total : {}", count.decrementAndGet());
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		logger.error(cause.getLocalizedMessage());
	}
}
