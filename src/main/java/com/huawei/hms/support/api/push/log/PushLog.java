package com.huawei.hms.support.api.push.log;

import com.huawei.hms.support.b.a_2;
import com.huawei.hms.support.b.e_2;

/**
 * <class:PushLog> <p/>
 * Description: <Hwpush 日志类>
 * 
 */
public abstract class PushLog {
	/**
	 * Null until init runs; until then every log call is dropped and every is*Enabled check
	 * returns false.
	 */
	private static e_2 logger;

	private static boolean isReady() {
		return logger != null;
	}

	public static void init() {
		// Calling init again replaces the logger in use.
		logger = e_2.a("PushLog");
	}

	public static void verbose(String tag, String msg) {
		if (isReady()) {
			logger.a(tag, msg);
		}
	}

	public static void verbose(String tag, String msg, Throwable tr) {
		if (isReady()) {
			logger.a(tag, msg, tr);
		}
	}

	public static void debug(String tag, String msg) {
		if (isReady()) {
			logger.b(tag, msg);
		}
	}

	public static boolean isDebugEnabled() {
		return isReady() && logger.b(a_2.DEBUG);
	}

	public static void info(String tag, String msg) {
		if (isReady()) {
			logger.c(tag, msg);
		}
	}

	public static boolean isInfoEnabled() {
		return isReady() && logger.b(a_2.INFO);
	}

	public static void warn(String tag, String msg) {
		if (isReady()) {
			logger.d(tag, msg);
		}
	}

	public static boolean isWarnEnabled() {
		return isReady() && logger.b(a_2.WARN);
	}

	public static boolean isErrorEnabled() {
		return isReady() && logger.b(a_2.ERROR);
	}
}
