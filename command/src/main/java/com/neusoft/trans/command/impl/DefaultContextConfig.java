package com.neusoft.trans.command.impl;

import com.neusoft.trans.command.ConnectionPoolConfig;
import com.neusoft.trans.command.ContextConfig;
import com.neusoft.trans.command.ExecutorServiceConfig;

/**
 * Defaults for a local endpoint; timeouts are in seconds, the buffer size in bytes.
 */
public class DefaultContextConfig implements ContextConfig {
	private String address = "127.0.0.1";
	private int port = 9123;
	private int ioTimeout = 30;
	private int idleTimeout = 60;
	private int bufferSize = 8192;
	private ExecutorServiceConfig executorServiceConfig = new DefaultExecutorServiceConfig();

	@Override
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	@Override
	public int getIoTimeout() {
		return ioTimeout;
	}

	@Override
	public int getIdleTimeout() {
		return idleTimeout;
	}

	@Override
	public int getBufferSize() {
		return bufferSize;
	}

	/**
	 * No connection pool is configured here, so this returns null.
	 */
	@Override
	public ConnectionPoolConfig getConnectionPoolConfig() {
		return null;
	}

	@Override
	public ExecutorServiceConfig getExecutorServiceConfig() {
		return executorServiceConfig;
	}
}
