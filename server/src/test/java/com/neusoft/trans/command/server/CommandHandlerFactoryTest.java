/*
 * Checks the static handler registry: a registered class is built on first lookup and then cached,
 * registering the name again drops the cached instance, concurrent first lookups get one instance,
 * and a null name is rejected.
 */
package com.neusoft.trans.command.server;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.neusoft.trans.command.server.handler.LoginHandler;
import com.neusoft.trans.command.server.handler.NoopHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class CommandHandlerFactoryTest {

	@Test
	public void registeredClassIsCreatedOnceUntilRegisteredAgain() {
		CommandHandlerFactory.register("factory-test", LoginHandler.class);
		CommandHandler first = CommandHandlerFactory.lookup("factory-test");
		assertTrue(first instanceof LoginHandler);
		assertSame(first, CommandHandlerFactory.lookup("factory-test"));

		// Registering the same class again still yields a fresh handler, so registration resets
		// the cache instead of being ignored.
		CommandHandlerFactory.register("factory-test", LoginHandler.class);
		assertNotSame(first, CommandHandlerFactory.lookup("factory-test"));
	}

	/**
	 * The 100 ms sleep in the constructor makes the four lookups overlap while the first instance
	 * is still being built.
	 */
	public static class SlowHandler extends NoopHandler {
		public SlowHandler() throws InterruptedException {
			Thread.sleep(100);
		}
	}

	@Test
	public void concurrentLookupsOfUncachedCommandShareOneHandler() throws Exception {
		CommandHandlerFactory.register("slow-test", SlowHandler.class);
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<CommandHandler>> lookups = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			lookups.add(pool.submit(() -> CommandHandlerFactory.lookup("slow-test")));
		}
		for (Future<CommandHandler> lookup : lookups) {
			// Each future is compared with the first, so a second construction by any thread fails
			// the test.
			assertSame(lookups.get(0).get(), lookup.get());
		}
		pool.shutdown();
	}

	@Test(expected = IllegalArgumentException.class)
	public void lookupOfNullIsRefused() {
		CommandHandlerFactory.lookup(null);
	}
}
