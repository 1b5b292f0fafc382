package com.dravidor.commerce.thread;

public abstract class AbstractThreadExecutor {
	

	/**
	 * 待执行的任务对象
	 *
	 */
	public static class NamedTask implements Runnable {
		public Runnable task;
		public int priority = Thread.NORM_PRIORITY;
		public String name;
	
		public NamedTask(Runnable task) {
			
			this.task = task;
		}
		@Override
		public void run() {
			task.run();
		}
		
	}
	
	
	protected NamedThreadPool pool;
	private byte[] lock = new byte[0];
	
	public void execute(Runnable r, String taskName) {
		// The queued task inherits the calling thread's priority.
		int currentPriority = Thread.currentThread().getPriority();
		enqueue(r, taskName, currentPriority);
	}
	
	/**
	 * 创建设置线程名和优先级的执行回调
	 */
	protected NamedThreadPool.ExecutionHooks createHookListener() {
		return new ThreadHookAdapter(this);
	}

	public void executeWithPriority(Runnable r, int priority) {
		enqueue(r, null, priority);
	}
	
	protected abstract NamedThreadPool createPool();
	
	public void execute(Runnable r) {
		// The pool is created on first submission. Creation, submission and shutdown hold lock, so
		// createPool runs once when two threads race and no task reaches a pool being shut down.
		synchronized(lock) {
			if (pool == null)
			pool = createPool();
			pool.execute(r);
		}
	}
	
	/**
	 * 将任务包装上名字和优先级后提交给线程池
	 */
	public void enqueue(Runnable r, String taskName, int priority) {
		NamedTask namedTask = new NamedTask(r);
		namedTask.name = taskName;
		namedTask.priority = priority;
		// This goes through execute(Runnable), so wrapped tasks also trigger lazy pool creation.
		execute(namedTask);
	}
	
	/**
	 * Only the object the pool received can be removed. For tasks sent via enqueue that is the
	 * NamedTask wrapper, not the original Runnable.
	 */
	public void remove(Runnable r) {
		if(pool != null) {
			pool.remove(r);
		}
	}

	public void shutdown() {
		synchronized(lock) {
			if(pool != null) {
				NamedThreadPool.shutdownByName(pool.getName());
				// After shutdown, the next execute builds a fresh pool through createPool.
				pool = null;
			}
		}
	}

}
