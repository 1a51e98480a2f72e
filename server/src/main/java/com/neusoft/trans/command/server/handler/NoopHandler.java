package com.neusoft.trans.command.server.handler;

import com.neusoft.trans.command.Request;
import com.neusoft.trans.command.Response;
import com.neusoft.trans.command.server.AbstractCommandHandler;

import org.apache.mina.core.session.IoSession;

/**
 * NoopHandler 空实现
 */
public class NoopHandler extends AbstractCommandHandler {

	/**
	 * 执行请求命令
	 * 
	 * @param request
	 *            命令请求
	 * @param session
	 *            Mina 中的会话
	 * @return 响应结果
	 */
	@Override
	public Response execute(Request request, IoSession session) {
		return newDefaultResponse(Response.RC_NOT_SUPPORT_COMMAND);
	}
}
