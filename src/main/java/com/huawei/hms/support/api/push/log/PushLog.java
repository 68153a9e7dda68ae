/*
 * Static logging front for push code that forwards every call to one shared HMSLogger named
 * PushLog.
 */
package com.huawei.hms.support.api.push.log;

import com.huawei.hms.support.log.LogLevel;
import com.huawei.hms.support.log.HMSLogger;

/**
 * <class:PushLog> <p/>
 * Description: <Hwpush 日志类>
 * 
 */
public abstract class PushLog {
	/**
	 * This is null until init runs, and calling init again replaces the logger.
	 */
	private static HMSLogger logger;

	private static boolean isReady() {
		return logger != null;
	}

	public static void init() {
		// Creating the logger is the only step that turns output on.
		logger = HMSLogger.getLogger("PushLog");
	}

	/**
	 * Before init, every logging call is dropped silently rather than throwing.
	 */
	public static void verbose(String tag, String msg) {
		if (isReady()) {
			logger.v(tag, msg);
		}
	}

	public static void verbose(String tag, String msg, Throwable tr) {
		if (isReady()) {
			logger.v(tag, msg, tr);
		}
	}

	public static void debug(String tag, String msg) {
		if (isReady()) {
			logger.d(tag, msg);
		}
	}

	public static boolean isDebugEnabled() {
		// The level checks return false before init, so log statements guarded by them are skipped
		// as well.
		return isReady() && logger.isLoggable(LogLevel.DEBUG);
	}

	public static void info(String tag, String msg) {
		if (isReady()) {
			logger.i(tag, msg);
		}
	}

	public static boolean isInfoEnabled() {
		return isReady() && logger.isLoggable(LogLevel.INFO);
	}

	public static void warn(String tag, String msg) {
		if (isReady()) {
			logger.w(tag, msg);
		}
	}

	public static boolean isWarnEnabled() {
		return isReady() && logger.isLoggable(LogLevel.WARN);
	}

	public static boolean isErrorEnabled() {
		return isReady() && logger.isLoggable(LogLevel.ERROR);
	}
}
