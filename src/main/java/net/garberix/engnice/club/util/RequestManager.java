/*
 * Runs submitted tasks on one shared cached thread pool, owned by a single instance that the
 * static initializer creates.
 */
package net.garberix.engnice.club.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager {
	
	private static RequestManager _this=null;

	private ExecutorService executor=Executors.newCachedThreadPool();
	
	static{
		_this=new RequestManager();
	}
	
	private RequestManager(){
	}
	
	public static void execute(Runnable runnable){
		_this.executor.execute(runnable);
	}

	/**
	 * 尝试安全地关闭当前正在使用的线程
	 */
	public static void shutdown(){
		// Repeat calls are harmless, and tasks already submitted still run after shutdown.
		if(!_this.executor.isShutdown()){
			_this.executor.shutdown();
		}
	}
}
