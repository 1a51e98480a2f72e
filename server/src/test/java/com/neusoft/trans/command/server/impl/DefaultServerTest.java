/*
 * Starts a DefaultServer on a free port against a small Spring context and a named handler bundle.
 * The tests check that a handler named by a bean comes from that context, and that start fails
 * with the expected exception for a taken port, an unresolvable address, or a handler name that
 * matches neither a bean nor a class.
 */
package com.neusoft.trans.command.server.impl;

import static org.junit.Assert.assertSame;

import com.neusoft.trans.command.impl.DefaultContextConfig;
import com.neusoft.trans.command.server.CommandHandlerFactory;
import com.neusoft.trans.command.server.ServerTest;
import com.neusoft.trans.command.server.handler.NoopHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

/**
 * init() as start() runs it, over the bundles in src/test/resources.
 */
public class DefaultServerTest {

	/**
	 * Only the port is replaced with a free one; the address and the other settings stay as the
	 * given config holds them.
	 */
	private static DefaultServer newServer(GenericApplicationContext context, String baseName, DefaultContextConfig config)
			throws IOException {
		config.setPort(ServerTest.freePort());
		DefaultServer server = new DefaultServer(config);
		server.setApplicationContext(context);
		server.setCmdHandlerConfigBaseName(baseName);
		return server;
	}

	@Test
	public void handlerNamedByBeanIsTakenFromContext() throws IOException {
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean("pingHandler", NoopHandler.class);
		context.refresh();
		DefaultServer server = newServer(context, "bean-command-config", new DefaultContextConfig());
		server.start();
		try {
			// The lookup must return the context's own bean for the ping command, the same
			// instance and not a new one.
			assertSame(context.getBean("pingHandler"), CommandHandlerFactory.lookup("ping"));
		} finally {
			// Stopping in finally frees the port even when the assertion fails.
			server.stop();
		}
	}

	@Test(expected = IllegalStateException.class)
	public void portInUseFailsStart() throws IOException {
		GenericApplicationContext context = new GenericApplicationContext();
		context.refresh();
		DefaultServer server = newServer(context, "server-command-config", new DefaultContextConfig());
		// Holding the port on the server's own address makes its bind fail, and the try closes the
		// socket after start throws.
		try (ServerSocket taken = new ServerSocket(server.getPort(), 1, InetAddress.getByName(server.getAddress()))) {
			server.start();
		}
	}

	@Test(expected = IllegalStateException.class)
	public void unresolvableAddressFailsStart() throws IOException {
		GenericApplicationContext context = new GenericApplicationContext();
		context.refresh();
		DefaultContextConfig config = new DefaultContextConfig();
		// The .invalid top-level domain is reserved and never resolves.
		config.setAddress("no.such.host.invalid");
		newServer(context, "server-command-config", config).start();
	}

	@Test(expected = IllegalArgumentException.class)
	public void handlerNamedByNeitherBeanNorClassFailsStart() throws IOException {
		GenericApplicationContext context = new GenericApplicationContext();
		context.refresh();
		newServer(context, "missing-command-config", new DefaultContextConfig()).start();
	}
}
