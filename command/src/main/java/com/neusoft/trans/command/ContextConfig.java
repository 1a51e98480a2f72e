/*
 * Read-only getters for address, port, timeouts and buffer size, plus nested pool and executor
 * configs.
 */
package com.neusoft.trans.command;

public interface ContextConfig {
	String getAddress();
	int getPort();
	int getIoTimeout();
	int getIdleTimeout();
	int getBufferSize();
	ConnectionPoolConfig getConnectionPoolConfig();
	ExecutorServiceConfig getExecutorServiceConfig();
}
