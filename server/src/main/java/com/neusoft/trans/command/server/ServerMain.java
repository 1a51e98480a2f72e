/*
 * Loads server-context.xml from the classpath and registers a hook that closes that context when
 * the JVM exits.
 */
package com.neusoft.trans.command.server;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 启动入口：加载 server-context.xml，JVM 退出时关闭 Server
 */
public class ServerMain {

	public static void main(String[] args) {
		new ClassPathXmlApplicationContext("server-context.xml").registerShutdownHook();
	}
}
