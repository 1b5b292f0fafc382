/*
 * Execution hooks that, just before a NamedTask runs, rename the worker thread to the task's name
 * when one is set and apply the task's priority; other runnables and the after-run hook do
 * nothing.
 */
package com.dravidor.commerce.thread;

class ThreadHookAdapter implements NamedThreadPool.ExecutionHooks {

	final AbstractThreadExecutor executor;

	ThreadHookAdapter(AbstractThreadExecutor executor) {
		this.executor = executor;
	}

	@Override
	public void afterExecute(Runnable r, Throwable t) {
		
	}

	@Override
	public void beforeExecute(Thread t, Runnable r) {
		
		if(r instanceof AbstractThreadExecutor.NamedTask) {
			final AbstractThreadExecutor.NamedTask task = (AbstractThreadExecutor.NamedTask) r;
			final String name = task.name;
			if(name != null) {
				t.setName(name);
			}

			t.setPriority(task.priority);
		}

	}
	

}
