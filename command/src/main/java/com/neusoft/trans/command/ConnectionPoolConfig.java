/*
 * Read-only getters for connection pool limits, all as ints.
 */
package com.neusoft.trans.command;

public interface ConnectionPoolConfig {
	int getMaxActive();
	int getMaxWaitSeconds();
	int getMaxIdle();
	int getMinIdle();
}
