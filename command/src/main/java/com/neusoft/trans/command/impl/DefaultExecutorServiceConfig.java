/*
 * Holds fixed executor settings: four core threads, up to sixteen, a sixty-second keep-alive, a
 * queue of one thousand, and a thread group and name prefix based on "command".
 */
package com.neusoft.trans.command.impl;

import com.neusoft.trans.command.ExecutorServiceConfig;

/**
 * There are no setters, so every instance returns these same values.
 */
public class DefaultExecutorServiceConfig implements ExecutorServiceConfig {
	private int corePoolSize = 4;
	private int maximumPoolSize = 16;
	private int keepAliveSeconds = 60;
	private int queueCapacity = 1000;
	private String threadGroupName = "command";
	private String threadNamePrefix = "command-";

	@Override
	public int getCorePoolSize() {
		return corePoolSize;
	}

	@Override
	public int getMaximumPoolSize() {
		return maximumPoolSize;
	}

	@Override
	public int getKeepAliveSeconds() {
		return keepAliveSeconds;
	}

	@Override
	public int getQueueCapacity() {
		return queueCapacity;
	}

	@Override
	public String getThreadGroupName() {
		return threadGroupName;
	}

	@Override
	public String getThreadNamePrefix() {
		return threadNamePrefix;
	}
}
