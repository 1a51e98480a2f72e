/*
 * Maps command names to handlers. A name is registered either with a handler class, which is built
 * on first lookup and then cached, or with a ready instance that goes straight into the cache.
 * Lookup checks the cache, then the class map, and otherwise returns one shared NoopHandler. Every
 * method is synchronized on the class, which guards both maps.
 */
package com.neusoft.trans.command.server;

import com.neusoft.trans.command.server.handler.NoopHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CommandHandlerFactory
 */
public class CommandHandlerFactory {

	private static Logger logger = LoggerFactory.getLogger(CommandHandlerFactory.class);
	// 配置 [ 命令名,命令处理类 ]
	private static Map<String, Class<? extends CommandHandler>> commandHandlerMap = new HashMap<String, Class<? extends CommandHandler>>();
	// 运行时命令处理实例缓存
	private static Map<String, CommandHandler> commandHandlerCache = new HashMap<String, CommandHandler>();
	// 空命令处理器
	private static final CommandHandler noopHandler = new NoopHandler();

	public static synchronized void register(String commandName, Class<? extends CommandHandler> handlerClass) {
		commandHandlerMap.put(commandName, handlerClass);
		// Drops any cached instance, so the next lookup builds one from this class.
		commandHandlerCache.remove(commandName);
	}

	public static synchronized void register(String commandName, CommandHandler handler) {
		commandHandlerCache.put(commandName, handler);
	}

	/**
	 * 根据指定的指令名获取相应的处理器
	 *
	 * @param commandName
	 *            指令名
	 * @return 命令处理器
	 */
	public static synchronized CommandHandler lookup(String commandName) {
		Validate.notNull(commandName, "Parameter 'commandName' can not be null");
		if (commandHandlerCache.containsKey(commandName)) {
			return commandHandlerCache.get(commandName);
		} else {
			// NoopHandler is returned for an unknown name or a failed instantiation; failures are
			// not cached, so later lookups try again.
			CommandHandler commandHandler = noopHandler;
			Class handlerClass = commandHandlerMap.get(commandName);
			if (handlerClass != null) {
				try {
					commandHandler = (CommandHandler) handlerClass.newInstance();
					// 缓存命令处理实例
					commandHandlerCache.put(commandName, commandHandler);
				} catch (Exception e) {
					logger.error("无法创建 CommandHandler 实例", e);
				}
			} else if (logger.isWarnEnabled()) {
				logger.warn("未找到名为 [" + commandName + "] 的 CommandHandler 实例，返回 NoopHandler 实例");
			}
			return commandHandler;
		}
	}
}
