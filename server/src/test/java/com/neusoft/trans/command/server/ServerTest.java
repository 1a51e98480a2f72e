/*
 * Runs the server from server-context.xml on a free port and talks to it over MINA with Java
 * object serialization. The tests check the status a client gets for a valid, unknown or failing
 * command, that the server does not act on a message it should refuse, and that closing the
 * context frees the port. Every test opens its own session, but all replies land in one shared
 * queue that send() polls.
 */
package com.neusoft.trans.command.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.neusoft.trans.command.Response;
import com.neusoft.trans.command.impl.DefaultRequest;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * What a client sees, through server-context.xml as ServerMain loads it, with a client as in the README.
 */
public class ServerTest {

	private int port;
	private ClassPathXmlApplicationContext context;
	private NioSocketConnector connector = new NioSocketConnector();
	private BlockingQueue<Object> replies = new LinkedBlockingQueue<>();

	/**
	 * Binding port 0 lets the OS pick a free port; the socket is closed before the number is
	 * returned, so the server can bind it.
	 */
	public static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Before
	public void startServer() throws IOException {
		port = freePort();
		// Set before the context is built, and cleared in stopServer so the port does not carry
		// over into other tests.
		System.setProperty("server.port", String.valueOf(port));
		context = new ClassPathXmlApplicationContext("server-context.xml");
		ObjectSerializationCodecFactory codec = new ObjectSerializationCodecFactory();
		// The client decodes only classes that match these patterns.
		codec.accept("com.neusoft.trans.command.impl.*", "java.lang.*", "java.util.*");
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
		connector.setHandler(new IoHandlerAdapter() {
			@Override
			public void messageReceived(IoSession session, Object message) {
				replies.add(message);
			}
		});
	}

	@After
	public void stopServer() {
		connector.dispose();
		context.close();
		System.clearProperty("server.port");
	}

	private IoSession connect() {
		return connector.connect(new InetSocketAddress("127.0.0.1", port)).awaitUninterruptibly().getSession();
	}

	private Response send(DefaultRequest request) throws InterruptedException {
		connect().write(request);
		// Waits at most five seconds; on timeout poll returns null and the caller's getStatus call
		// then throws.
		return (Response) replies.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void loginAnswersOk() throws Exception {
		Response response = send(new DefaultRequest("login").addParameter("username", "alice").addParameter("password", "secret"));
		assertEquals(Response.RC_OK, response.getStatus());
	}

	@Test
	public void unknownCommandIsNotSupported() throws Exception {
		assertEquals(Response.RC_NOT_SUPPORT_COMMAND, send(new DefaultRequest("no-such-command")).getStatus());
	}

	@Test
	public void failingCommandAnswersInternalErrorNamingIt() throws Exception {
		Response response = send(new DefaultRequest("login").addParameter("username", 42).addParameter("password", "secret"));
		assertEquals(Response.RC_SERVER_INTERNAL_ERROR, response.getStatus());
		// The error text must name the failing command in brackets, and the text itself serves as
		// the assertion message.
		assertTrue(response.getException(), response.getException().contains("[login]"));
	}

	@Test
	public void requestCarryingClassOutsideAcceptedOnesIsNotRun() throws Exception {
		// The File parameter falls outside the classes the request is expected to carry; the test
		// passes only if no reply arrives within one second.
		connect().write(new DefaultRequest("login").addParameter("username", "alice").addParameter("avatar", new File("alice.png")));
		assertNull(replies.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void messageThatIsNotRequestClosesSession() throws InterruptedException {
		IoSession session = connect();
		session.write("login");
		// The timeout is in milliseconds, and await returns true only if the session closed within
		// five seconds.
		assertTrue(session.getCloseFuture().await(5000));
	}

	@Test(expected = ConnectException.class)
	public void closingContextStopsServer() throws IOException {
		// After close, a connection to the same port must be refused, which shows the listener was
		// unbound.
		context.close();
		new Socket("127.0.0.1", port).close();
	}
}
