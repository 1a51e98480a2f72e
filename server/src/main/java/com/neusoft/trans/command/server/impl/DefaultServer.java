/*
 * Wraps a Mina NioSocketAcceptor as a Server that Spring wires up. start first loads the
 * command-to-handler mapping from a resource bundle into CommandHandlerFactory. It then builds the
 * filter chain, attaches DefaultIoHandler and binds to the configured address and port. The
 * application context and the bundle base name must both be set before start, because init reads
 * both. stop unbinds and disposes the acceptor only if start created one.
 */
package com.neusoft.trans.command.server.impl;

import com.neusoft.trans.command.ContextConfig;
import com.neusoft.trans.command.ExecutorServiceConfig;
import com.neusoft.trans.command.impl.DefaultContextConfig;
import com.neusoft.trans.command.server.CommandHandler;
import com.neusoft.trans.command.server.CommandHandlerFactory;
import com.neusoft.trans.command.server.Server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ResourceBundle;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.Validate;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.logging.MdcInjectionFilter;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;

/**
 * Server (Mina NioSocketAcceptor 包装)
 *
 */
public class DefaultServer implements Server, ApplicationContextAware {

	private static final Logger logger = LoggerFactory.getLogger(DefaultServer.class);
	// 上下文配置
	private ContextConfig contextConfig = null;
	private SocketAcceptor acceptor = null;
	private InetSocketAddress ipPortAddress = null;
	private ApplicationContext applicationContext = null;
	// 命令处理的配置文件名
	private String cmdHandlerConfigBaseName = null;

	/**
	 * 构造函数
	 */
	public DefaultServer() {
		this(new DefaultContextConfig());
	}

	/**
	 * 构造函数
	 *
	 * @param contextConfig
	 *            server 配置
	 */
	public DefaultServer(ContextConfig contextConfig) {
		// Only the address and a positive port are checked here; idle time, buffer and pool
		// settings are read when start runs.
		Validate.notNull(contextConfig, "Parameter 'contextConfig' can not be null");
		Validate.notNull(contextConfig.getAddress(), "Parameter 'address' can not be null");
		Validate.isTrue(contextConfig.getPort() > 0, "Parameter 'port' must > 0");
		this.contextConfig = contextConfig;
	}

	/**
	 * 设置命令处理的配置文件名
	 *
	 * @param cmdHandlerConfigBaseName
	 *            命令处理的配置文件名
	 */
	public void setCmdHandlerConfigBaseName(String cmdHandlerConfigBaseName) {
		// Passed to ResourceBundle.getBundle, so it is resolved on the class path with locale
		// fallback; it must be set before start.
		this.cmdHandlerConfigBaseName = cmdHandlerConfigBaseName;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// A null base name or a missing bundle makes getBundle throw, which aborts start before
		// any acceptor exists.
		ResourceBundle bundle = ResourceBundle.getBundle(cmdHandlerConfigBaseName);
		for (String commandName : bundle.keySet()) {
			String handlerName = bundle.getString(commandName);
			// A Spring bean with this name is registered as a ready instance; otherwise the value
			// is taken as a class name, and that class is instantiated on first lookup.
			if (applicationContext.containsBean(handlerName)) {
				CommandHandlerFactory.register(commandName,
						applicationContext.getBean(handlerName, CommandHandler.class));
			} else {
				try {
					CommandHandlerFactory.register(commandName, (Class) Class.forName(handlerName));
				} catch (ClassNotFoundException e) {
					throw new IllegalArgumentException("配置文件 [server-command-config.properties] 中找不到名为 [" + handlerName
							+ "] 所配置的类");
				}
			}
		}
	}

	/**
	 * Spring 容器设置
	 */
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		// Must be set before start, since init calls containsBean on it.
		this.applicationContext = applicationContext;
	}

	/**
	 * 获取 server 监听的网络地址，如 127.0.0.1
	 *
	 * @return server 监听的网络地址
	 */
	public String getAddress() {
		return contextConfig.getAddress();
	}

	/**
	 * 获取 server 监听的网络端口
	 *
	 * @return server 监听的网络端口
	 */
	public int getPort() {
		return contextConfig.getPort();
	}

	/**
	 * 启动 server
	 */
	@Override
	public void start() {
		// 初始化
		init();
		// 创建网络连接的 acceptor
		acceptor = new NioSocketAcceptor(Runtime.getRuntime().availableProcessors());
		// 设置是否端口可重用
		acceptor.setReuseAddress(true);
		// 设置读写空闲时间
		acceptor.getSessionConfig().setBothIdleTime(contextConfig.getIdleTimeout());
		// The socket receive buffer and Mina's read buffer both use the same configured size.
		acceptor.getSessionConfig().setReceiveBufferSize(contextConfig.getBufferSize());
		acceptor.getSessionConfig().setReadBufferSize(contextConfig.getBufferSize());
		// 基于 MDC ( Mapped Diagnostic Context ) 的过滤器
		MdcInjectionFilter filter = new MdcInjectionFilter();
		DefaultIoFilterChainBuilder filterChain = acceptor.getFilterChain();
		// On reads, filters run in the order they are added: MDC, the thread pool, the codec, then
		// MDC again. Decoding and handling therefore run on pool threads. The same filter instance
		// is added under two names.
		filterChain.addLast("mdc-first", filter);
		// 添加执行线程池
		ExecutorServiceConfig executorServiceConfig = contextConfig.getExecutorServiceConfig();
		// Pool sizes, keep-alive seconds and thread naming all come from ExecutorServiceConfig;
		// threads are made by the CustomizableThreadFactory from newThreadFactory.
		filterChain.addLast("threadPool", new ExecutorFilter(executorServiceConfig.getCorePoolSize(),
				executorServiceConfig.getMaximumPoolSize(), executorServiceConfig.getKeepAliveSeconds(),
				TimeUnit.SECONDS, newThreadFactory(executorServiceConfig.getThreadGroupName(),
						executorServiceConfig.getThreadNamePrefix())));
		// 添加对象序列化编解码器，只反序列化命令请求及其参数所用的类
		ObjectSerializationCodecFactory codecFactory = new ObjectSerializationCodecFactory();
		// Only classes matching these patterns are deserialized, so a request object that refers
		// to any other class fails to decode and never reaches DefaultIoHandler.
		codecFactory.accept("com.neusoft.trans.command.impl.*", "java.lang.*", "java.util.*");
		filterChain.addLast("codec-obj-serialize", new ProtocolCodecFilter(codecFactory));
		// 基于 MDC ( Mapped Diagnostic Context ) 的过滤器
		filterChain.addLast("mdc-last", filter);
		// 添加业务处理
		acceptor.setHandler(new DefaultIoHandler());
		// The host is resolved to one IP string before binding, so a host name binds to the single
		// address that getByName returns.
		try {
			// 监听网络地址和端口
			ipPortAddress = new InetSocketAddress(InetAddress.getByName(contextConfig.getAddress()).getHostAddress(),
					contextConfig.getPort());
			acceptor.bind(ipPortAddress);
		} catch (UnknownHostException e) {
			throw new IllegalStateException("无法解析网络地址 [" + contextConfig.getAddress() + "]", e);
		} catch (IOException e) {
			// Frees the acceptor's resources before the error is rethrown.
			acceptor.dispose();
			throw new IllegalStateException("无法监听网络地址 [" + ipPortAddress + "]", e);
		}
		// Logs the resolved IP, not the configured host name.
		logger.info("Server start up at Address[{}], Port[{}]", ipPortAddress.getAddress(),
				ipPortAddress.getPort());
	}

	/**
	 * 关闭 server
	 */
	@Override
	public void stop() {
		// acceptor stays null until start gets past init, so calling stop before then does
		// nothing.
		if (acceptor != null) {
			acceptor.unbind();
			// Comes after unbind; a disposed acceptor cannot be bound again.
			acceptor.dispose();
			logger.info("Server shut down at Address[{}], Port[{}]", ipPortAddress.getAddress(), ipPortAddress.getPort());
		}
	}

	/**
	 * 创建 threadFactory
	 *
	 * @param threadGroupName
	 *            线程组名称
	 * @param threadNamePrefix
	 *            线程名前缀
	 * @return threadFactory
	 */
	private static ThreadFactory newThreadFactory(String threadGroupName, String threadNamePrefix) {
		// Pool threads get the configured name prefix and are placed in a thread group with the
		// configured name.
		CustomizableThreadFactory factory = new CustomizableThreadFactory();
		factory.setThreadGroupName(threadGroupName);
		factory.setThreadNamePrefix(threadNamePrefix);
		return factory;
	}
}
