/*
 * Task that, run on a looper thread, stores that thread's message queue in the proxy's mMsgQueue
 * field.
 */
package com.dravidor.commerce.thread;

import android.os.Looper;

/**
 * 记录当前线程的消息队列
 *
 */
class ProxyQueueInitializer implements Runnable {
		final ThreadExecutorProxy proxy;
		ProxyQueueInitializer(ThreadExecutorProxy proxy) {
			this.proxy = proxy;
		}
		@Override
		public void run() {
			proxy.mMsgQueue = Looper.myQueue();
		}
	}
