package com.neusoft.trans.command.server;

import com.neusoft.trans.command.Request;
import com.neusoft.trans.command.Response;

import org.apache.mina.core.session.IoSession;

/**
 * 命令处理
 */
public interface CommandHandler {

	/**
	 * 执行请求命令
	 *
	 * @param request
	 *            命令请求
	 * @param session
	 *            Mina 中的会话
	 * @return 响应结果
	 * @throws Exception
	 *             执行异常
	 */
	Response execute(Request request, IoSession session) throws Exception;
}
