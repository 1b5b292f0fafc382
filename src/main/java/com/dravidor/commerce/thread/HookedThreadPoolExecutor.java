/*
 * Thread pool executor that hands its per-task before and after callbacks to a supplied hooks
 * object, so the owning pool can rename or reprioritise worker threads without another subclass.
 */
package com.dravidor.commerce.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class HookedThreadPoolExecutor extends ThreadPoolExecutor {

	final NamedThreadPool owner;
	final NamedThreadPool.ExecutionHooks hooks;
	HookedThreadPoolExecutor(NamedThreadPool owner, int corePoolSize,
			int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue,
			RejectedExecutionHandler handler,
			NamedThreadPool.ExecutionHooks hooks) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				handler);
		this.owner = owner;
		this.hooks = hooks;
	}
	
	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		// A null hooks reference would throw on every task; NamedThreadPool builds this class only
		// when hooks are given.
		this.hooks.afterExecute(r, t);
	}

	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		this.hooks.beforeExecute(t, r);
	}

}
