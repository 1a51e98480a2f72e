package com.neusoft.trans.command.server;

/**
 * Server
 */
public interface Server {

	/**
	 * 启动 Server
	 */
	void start();

	/**
	 * 关闭 Server
	 */
	void stop();
}
