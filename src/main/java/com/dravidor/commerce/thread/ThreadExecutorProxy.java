package com.dravidor.commerce.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.concurrent.TimeUnit;

/**
 * 线程执行代理：主线程执行与后台线程池执行的统一入口
 */
public class ThreadExecutorProxy {

	private static volatile ThreadExecutorProxy sInstance;

	/**
	 * 主线程的消息队列，由 ProxyQueueInitializer 在主线程上记录
	 */
	volatile MessageQueue mMsgQueue;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	private final AbstractThreadExecutor mAsyncExecutor = new AbstractThreadExecutor() {
		@Override
		protected NamedThreadPool createPool() {
			return NamedThreadPool.create("ThreadExecutorProxy", 4, 8, 60L, TimeUnit.SECONDS, false, createHookListener());
		}
	};

	private ThreadExecutorProxy() {
		mMainHandler.post(new ProxyQueueInitializer(this));
	}

	public static ThreadExecutorProxy getInstance() {
		if (sInstance == null) {
			synchronized (ThreadExecutorProxy.class) {
				if (sInstance == null) {
					sInstance = new ThreadExecutorProxy();
				}
			}
		}
		return sInstance;
	}

	public void runOnMainThread(Runnable r) {
		mMainHandler.post(r);
	}

	public void runOnAsyncThread(Runnable r) {
		mAsyncExecutor.execute(r);
	}

	/**
	 * 延迟 delayMillis 毫秒后在后台线程执行
	 */
	public void runOnAsyncThread(final Runnable r, long delayMillis) {
		mMainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mAsyncExecutor.execute(r);
			}
		}, delayMillis);
	}

	/**
	 * 主线程消息队列空闲时执行一次（队列由 ProxyQueueInitializer 记录）
	 */
	public void runOnIdleTime(Runnable r) {
		mMsgQueue.addIdleHandler(new IdleQueueRunner(this, r));
	}

	public void execute(Runnable r, String taskName, int priority) {
		mAsyncExecutor.enqueue(r, taskName, priority);
	}
}
