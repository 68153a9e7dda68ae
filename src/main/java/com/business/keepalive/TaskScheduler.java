/*
 * Runs one action once, about 70 s after schedule, on a shared Timer; a call while a task is
 * pending swaps in the new action instead of adding a task.
 */
package com.business.keepalive;

import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler {

	private static ScheduledTask task;
	private static Timer timer = new Timer();

	public static synchronized void schedule(Runnable action) {
		if(task != null && task.running){
			task.setAction(action);
			return;
		}
		task = new ScheduledTask(action);
		try{
			// The 5 s period never repeats, since run cancels the task after its first run.
			timer.schedule(task, 70 * 1000, 5 * 1000);
		}catch(IllegalStateException e){
			
		}
	}

	public static void cancel() {
		if(task != null){
			task.cancel();
			task = null;
		}
	}
	
	static class ScheduledTask extends TimerTask {

		private Runnable action;
		
		public boolean running;
		
		public ScheduledTask(Runnable action) {
			this.action = action;
			running = true;
		}

		public void setAction(Runnable action) {
			this.action = action;
		}

		@Override
		public void run() {
			Runnable current;
			// Holding the class lock means a concurrent schedule either swaps the action before it
			// is read or sees running false and makes a new task.
			synchronized(TaskScheduler.class){
				current = action;
				running = false;
			}
			if(current != null) current.run();
			cancel();
		}
	}
}
