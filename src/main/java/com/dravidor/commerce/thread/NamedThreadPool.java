/*
 * Keeps a static name-to-pool map of thread pools, each wrapping a ThreadPoolExecutor whose work
 * queue holds 16 tasks. Tasks the executor rejects are stored in taskQueue by
 * QueueingRejectionHandler under the shared lock, and remove and shutdownPool take entries out of
 * that queue under the same lock. Pools are registered by create and shut down by name through
 * shutdownByName.
 */
package com.dravidor.commerce.thread;

import android.os.Build;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 有名字的线程池
 *
 */
public class NamedThreadPool {

	public interface ExecutionHooks {
		void afterExecute(Runnable r, Throwable t);
		void beforeExecute(Thread t, Runnable r);
	}
	/**
	 * 线程池管理
	 */
	private static HashMap<String, NamedThreadPool> pools = new HashMap<String, NamedThreadPool>();
	/**
	 * 持续时间单位
	 */
	private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
	
	private NamedThreadPool()
	{
		// Defaults: four core and four maximum threads, no keep-alive, a FIFO queue and no hooks.
		this(4, 4, 0L, KEEP_ALIVE_UNIT, false, null);
	}

	private void createRejectionHandler() {
		rejectionHandler = new QueueingRejectionHandler(this);
	}
	
	/**
	 * 被拒绝任务的等待队列
	 */
	Queue<Runnable> taskQueue = null;
	/**
	 * 线程池名字
	 */
	private String poolName;
	/**
	 * 线程池
	 */
	private ThreadPoolExecutor executor = null;
	/**
	 * 丢弃处理器
	 */
	private RejectedExecutionHandler rejectionHandler = null;
	/**
	 * 等待队列锁
	 */
	Object lock = new Object();
	private NamedThreadPool(int corePoolSize,
			int maximumPoolSize, long keepAliveTime, TimeUnit unit, boolean usePriorityQueue, ExecutionHooks hooks
			) {
		taskQueue = new ConcurrentLinkedQueue<Runnable>();
		createRejectionHandler();


		// 核心线程忙时任务进入容量为16的工作队列
		final BlockingQueue<Runnable> queue = usePriorityQueue ? new PriorityBlockingQueue<Runnable>(16) : new LinkedBlockingQueue<Runnable>(16);
		// With no hooks a plain executor is used, because HookedThreadPoolExecutor calls its hooks
		// on every task.
		if(hooks == null) {
			executor = new ThreadPoolExecutor(corePoolSize,
				maximumPoolSize, keepAliveTime, unit,
				queue, rejectionHandler);
		} else {
			executor = new HookedThreadPoolExecutor(this, corePoolSize,
					maximumPoolSize, keepAliveTime, unit,
					queue, 
					rejectionHandler, hooks);
		}
		
	}
	
	public static NamedThreadPool create(String name,
			int corePoolSize,
			int maximumPoolSize,
			long keepAliveTime, TimeUnit unit, boolean usePriorityQueue, ExecutionHooks hookListener) {
		// Blank names and invalid sizes return null rather than throwing, so callers must check
		// the result; for example core 4 with maximum 2 fails maximumPoolSize < corePoolSize.
		if(name == null || "".equals(name.trim())) {
			return null;
		}
		if(corePoolSize < 0 || maximumPoolSize <= 0 || maximumPoolSize < corePoolSize || keepAliveTime < 0) {
			return null;
		}
		NamedThreadPool pool = new NamedThreadPool(corePoolSize,
				maximumPoolSize, keepAliveTime, unit, usePriorityQueue, hookListener);
		pool.poolName = name;
		synchronized(pools) {
			// A second pool under the same name replaces the map entry, and the earlier pool is
			// then no longer reachable through shutdownByName.
			pools.put(name, pool);
		}
		return pool;
	}
	/**
	 * 提交新的任务
	 * @param command
	 */
	public void execute(Runnable command) {
		if(command != null) {
			executor.execute(command);
		}
	}

	/**
	 * 关闭线程池
	 */
	private void shutdownPool() {
		if(!executor.isShutdown()){
			try {
				// shutdownNow interrupts running workers and drops tasks still in the work queue;
				// any exception is ignored so taskQueue is still cleared.
				executor.shutdownNow();
			} catch (Exception e) {
			}
		}
		rejectionHandler = null;
		synchronized(lock) {
			taskQueue.clear();
		}
	}
	
	/**
	 * 从线程池中移除一个runnable对象
	 * @param r
	 */
	public void remove(Runnable r) {
		if(r != null) {
			synchronized(lock) {
				if(taskQueue.contains(r)) {
					taskQueue.remove(r);
				}
			}
			executor.remove(r);
		}
	}

	/**
	 * 设置核心线程在空闲超时后是否可以被回收
	 * @param value true表示核心线程也会超时回收
	 */
	public void setCoreThreadTimeout(boolean value) {
		// On API level 8 and below the setting is left unchanged.
		if(Build.VERSION.SDK_INT > 8) {
			executor.allowCoreThreadTimeOut(value);
		} 
	}

	public String getName() {
		return poolName;
	}

	public static void shutdownByName(String name) {
		synchronized(pools) {
			NamedThreadPool obj = pools.get(name);
			if(obj != null) {
				// The pool stays in the map after it is shut down.
				obj.shutdownPool();
			}
		}
	}
}
