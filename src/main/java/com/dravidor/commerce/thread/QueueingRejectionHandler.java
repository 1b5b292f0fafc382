/*
 * Rejection handler that, instead of throwing, adds each task the executor refuses to its owning
 * pool's taskQueue while holding that pool's lock.
 */
package com.dravidor.commerce.thread;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class QueueingRejectionHandler implements RejectedExecutionHandler {
	final NamedThreadPool owner;
	QueueingRejectionHandler(NamedThreadPool owner) {
		this.owner = owner;
	}
	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		synchronized(owner.lock) {
			owner.taskQueue.offer(r);
		}
	}
	
}
