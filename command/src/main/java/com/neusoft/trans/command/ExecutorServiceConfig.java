/*
 * Read-only getters for thread pool sizes, keep-alive, queue capacity and thread naming.
 */
package com.neusoft.trans.command;

public interface ExecutorServiceConfig {
	int getCorePoolSize();
	int getMaximumPoolSize();
	int getKeepAliveSeconds();
	int getQueueCapacity();
	String getThreadGroupName();
	String getThreadNamePrefix();
}
