/*
 * Idle handler that runs its task once, the first time the message queue goes idle.
 */
package com.dravidor.commerce.thread;

import android.os.MessageQueue;

/**
 * 消息队列空闲时执行任务（只执行一次）
 *
 */
class IdleQueueRunner implements MessageQueue.IdleHandler {
	final ThreadExecutorProxy proxy;
	final Runnable runnable;
	
	IdleQueueRunner(ThreadExecutorProxy proxy, Runnable r) {
		this.proxy = proxy;
		runnable = r;
	}
	
	@Override
	public boolean queueIdle() {
		runnable.run();
		// Returning false removes this handler from the queue after that single run.
		return false;
	}
}
