package com.neusoft.trans.command.server;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.neusoft.trans.command.server.handler.LoginHandler;

import org.junit.Test;

public class CommandHandlerFactoryTest {

	@Test
	public void registeredClassIsCreatedOnceUntilRegisteredAgain() {
		CommandHandlerFactory.register("factory-test", LoginHandler.class);
		CommandHandler first = CommandHandlerFactory.lookup("factory-test");
		assertTrue(first instanceof LoginHandler);
		assertSame(first, CommandHandlerFactory.lookup("factory-test"));

		CommandHandlerFactory.register("factory-test", LoginHandler.class);
		assertNotSame(first, CommandHandlerFactory.lookup("factory-test"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void lookupOfNullIsRefused() {
		CommandHandlerFactory.lookup(null);
	}
}
