/*
 * Runs Runnables on one static ThreadPoolExecutor, created lazily and shared by both overloads.
 * Whichever overload is called first sets the pool's configuration, and later calls through either
 * overload reuse that pool.
 */
package app.util2;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
	public static ExecutorService executor;
	public static BlockingQueue<Runnable> taskQueue;
	
	public static final  int cpuCount = Runtime.getRuntime().availableProcessors(); 
	/**
	 * Six threads per processor; for example, 4 CPUs gives 24.
	 */
	public static int threadCount = cpuCount * 6;
	
	public static void executeNormalTask(Runnable run){
		if(executor == null){
			// SynchronousQueue hands each task straight to a thread, so with no upper bound a new
			// thread starts whenever all threads are busy. Threads beyond the first 2 end after 10
			// idle seconds.
			executor = new ThreadPoolExecutor( 2, Integer.MAX_VALUE, 10,
					TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
		}
		executor.execute(run);
	}
	
	public static void executeNormalTask(String cls, Runnable run){
		if(taskQueue == null) {
			taskQueue = new ArrayBlockingQueue<Runnable>(10000);
		}
		if(executor == null){
			// Tasks wait in the 10,000-slot queue once the core threads (threadCount) are busy.
			// Extra threads, up to twice threadCount, start only when the queue is full, and after
			// that execute rejects new tasks.
			executor = new ThreadPoolExecutor( threadCount, threadCount * 2, 20, 
					TimeUnit.MILLISECONDS, taskQueue );
		}
		executor.execute(run);
	}
}
