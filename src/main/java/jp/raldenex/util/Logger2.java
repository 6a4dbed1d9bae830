/*
 * Wraps a log4j Logger behind reflection so callers log through one class whether or not log4j can
 * be reached. A constructor looks up the log4j logger by name or class and snapshots its trace,
 * debug and info enabled flags. The first instance that gets a logger also resolves the shared
 * Level constants and the four-argument log method. Each logging call then invokes that method
 * with this class's name as caller, so log4j reports the real call site. When no logger was
 * obtained, each call prints to standard output instead, gated by the shared sysOutSw switch and
 * the sysOutLevel threshold. The header prefix, the output switches and the failure flag are
 * static, so all instances share them.
 */
package jp.raldenex.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

public class Logger2 {
	/**
	 * Stays null when acquisition failed or was skipped; every logging method tests it to choose
	 * between log4j and the standard-output fallback.
	 */
	private Logger logger = null;
	/**
	 * Resolved once, from the class of the first logger that reaches initStatus, and reused by all
	 * instances.
	 */
	private static Method methodLog = null;

	private static final String LOGGER_NAME = "org.apache.log4j.Logger";
	private static final String LEVEL_NAME = "org.apache.log4j.Level";
	/**
	 * Passed to log4j as the caller class, so its location information skips the frames inside
	 * this wrapper.
	 */
	private static final String FQCN = Logger2.class.getName();

	/**
	 * Static, so setHeader1 on any instance changes the prefix of every message from every
	 * instance.
	 */
	private static String header1 = "header ";
	/**
	 * Snapshots taken at construction; later log4j reconfiguration does not change them.
	 */
	private boolean traceStatus = false;
	private boolean debugStatus = false;
	private boolean infoStatus = false;
	/**
	 * Set true when the levels are first resolved; warn, error and fatal check only this and leave
	 * level filtering to log4j's log method.
	 */
	private static boolean allStatus = false;
	/**
	 * A null here marks the shared levels as unresolved, which is what makes initStatus resolve
	 * them.
	 */
	private static Level levelTrace = null;
	private static Level levelDebug = null;
	private static Level levelInfo = null;
	private static Level levelWarn = null;
	private static Level levelError = null;
	private static Level levelFatal = null;
	/**
	 * Once any logger acquisition fails this turns true, and nothing in this class resets it, so
	 * every later constructor returns early and its instance uses only the standard-output
	 * fallback.
	 */
	private static boolean failSW = false;
	private String saveClassName = null;

	private static boolean sysOutSw = false;
	public static final int SYSOUT_LEVEL_TRACE = 1;	 	// TRACE 以上
	public static final int SYSOUT_LEVEL_DEBUG = 2;		// DEBUG 以上
	public static final int SYSOUT_LEVEL_INFO  = 3;		// INFO  以上
	public static final int SYSOUT_LEVEL_WARN  = 4;		// WARN  以上
	public static final int SYSOUT_LEVEL_ERROR = 5;		// ERROR 以上
	public static final int SYSOUT_LEVEL_FATAL = 6;		// FATAL 以上
	/**
	 * Threshold for the fallback: a method prints only when this is at most its own constant, so
	 * the default INFO (3) lets info, warn, error and fatal through but drops trace (1) and debug
	 * (2).
	 */
	private static int sysOutLevel = SYSOUT_LEVEL_INFO; //標準出力します。
	/**
	 * Enables diagnostic prints about the wrapper's own reflection failures.
	 */
	private static boolean debugSw = false;

	public Logger2(String loggerName) {
		// After an earlier failure the log4j lookup is not retried and logger stays null.
		if (failSW) {
			return;
		}
		getLoggerInstance(loggerName);
		saveClassName = loggerName;
		// Must follow getLoggerInstance because it reads the logger just obtained.
		initStatus();
	}

	public Logger2(Class<?> clazz) {
		if (failSW) {
			return;
		}
		getLoggerInstance(clazz);
		saveClassName = clazz.getName();
		initStatus();
	}

	public static Logger2 getLogger(String name) {
		return new Logger2(name);
	}

	public static Logger2 getLogger(Class<?> clazz) {
		return new Logger2(clazz);
	}

	@Override
    /* 内部状態を toString化 */
    public String toString() {
		StringBuffer bf = new StringBuffer();
		bf.append(Logger2.class + ":{");
		bf.append("hdr1="  + header1);
		bf.append(",ClassName=" + saveClassName);
		bf.append(",trace=" + traceStatus);
		bf.append(",debug=" + debugStatus);
		bf.append(",info="  + infoStatus);
		bf.append("}");
		return bf.toString();
	}

	private void initStatus() {
		if (logger == null)
			return;
		// 出力レベルの有効/無効はロガー毎に取得する
		traceStatus = getStatus("isTraceEnabled");
		debugStatus = getStatus("isDebugEnabled");
		infoStatus  = getStatus("isInfoEnabled");
		// Runs for the first instance that has a logger, and methodLog comes from this logger's
		// class so later instances share it. If resolving TRACE fails, levelTrace stays null and
		// this block runs again for the next instance.
		if (levelTrace == null) {
			allStatus = true;
			levelTrace = getLevel("TRACE");
			levelDebug = getLevel("DEBUG");
			levelInfo  = getLevel("INFO");
			levelWarn  = getLevel("WARN");
			levelError = getLevel("ERROR");
			levelFatal = getLevel("FATAL");

			methodLog = getLog();
		}
	}

	public void trace(Object message) {
		if (logger == null) {
			// Fallback output is printed only when the shared switch is on and the threshold
			// admits TRACE; no header is added here.
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_TRACE) {
				System.out.println("trace:"+message);
			}
			return;
		}
		// Uses the flag captured at construction, skipping message building when trace is off.
		if (traceStatus) {
			try {
				// Reflective call of log(callerFQCN, level, message, throwable); the header prefix
				// is added only on this path.
				methodLog.invoke(logger, FQCN, levelTrace, editMessage(message), null);
			} catch (Exception e) {
				// Reflection and logging exceptions are swallowed here and shown only when debugSw
				// is on.
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelTrace + " ,e="+e.toString());
				}
			}
		}
	}

	public void trace(Object message, Throwable throwable) {
		if (logger == null) {
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_TRACE) {
				System.out.println("trace:"+message +","+throwable.toString());
			}
			return;
		}
		if (traceStatus) {
			try {
				// Same path as the one-argument form, with the throwable handed to log4j for its
				// stack trace.
				methodLog.invoke(logger, FQCN, levelTrace, editMessage(message), throwable);
			} catch (Exception e) {
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelTrace + " ,e="+e.toString());
				}
			}
		}
	}

	public void debug(Object message) {
		if (logger == null) {
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_DEBUG) {
				System.out.println("debug:"+message);
			}
			return;
		}
		if (debugStatus) {
			try {
				methodLog.invoke(logger, FQCN, levelDebug, editMessage(message), null);
			} catch (Exception e) {
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelDebug + " ,e="+e.toString());
				}
			}
		}
	}

	public void debug(Object message, Throwable throwable) {
		if (logger == null) {
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_DEBUG) {
				System.out.println("debug:"+message +","+throwable.toString());
			}
			return;
		}
		if (debugStatus) {
			try {
				methodLog.invoke(logger, FQCN, levelDebug, editMessage(message), throwable);
			} catch (Exception e) {
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelDebug + " ,e="+e.toString());
				}
			}
		}
	}

	public void info(Object message) {
		if (logger == null) {
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_INFO) {
				System.out.println("info :"+message);
			}
			return;
		}
		if (infoStatus) {
			try {
				methodLog.invoke(logger, FQCN, levelInfo, editMessage(message), null);
			} catch (Exception e) {
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelInfo + " ,e="+e.toString());
				}
			}
		}
	}

	public void info(Object message, Throwable throwable) {
		if (logger == null) {
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_INFO) {
				System.out.println("info :"+message+","+throwable.toString());
			}
			return;
		}
		if (infoStatus) {
			try {
				methodLog.invoke(logger, FQCN, levelInfo, editMessage(message), throwable);
			} catch (Exception e) {
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelInfo + " ,e="+e.toString());
				}
			}
		}
	}

	public void warn(Object message) {
		if (logger == null) {
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_WARN) {
				System.out.println("warn :"+message);
			}
			return;
		}
		// Unlike trace, debug and info, no per-logger flag is kept for warn and above; log4j
		// decides inside log whether the message is written.
		if (allStatus) {
			try {
				methodLog.invoke(logger, FQCN, levelWarn, editMessage(message), null);
			} catch (Exception e) {
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelWarn + " ,e="+e.toString());
				}
			}
		}
	}

	public void warn(Object message, Throwable throwable) {
		if (logger == null) {
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_WARN) {
				System.out.println("warn :"+message +","+throwable.toString());
			}
			return;
		}
		if (allStatus) {
			try {
				methodLog.invoke(logger, FQCN, levelWarn, editMessage(message), throwable);
			} catch (Exception e) {
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelWarn + " ,e="+e.toString());
				}
			}
		}
	}

	public void error(Object message) {
		if (logger == null) {
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_ERROR) {
				System.out.println("error:"+message);
			}
			return;
		}
		if (allStatus) {
			try {
				methodLog.invoke(logger, FQCN, levelError, editMessage(message), null);
			} catch (Exception e) {
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelError + " ,e="+e.toString());
				}
			}
		}
	}

	public void error(Object message, Throwable throwable) {
		if (logger == null) {
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_ERROR) {
				System.out.println("error:"+message +","+throwable.toString());
			}
			return;
		}
		if (allStatus) {
			try {
				methodLog.invoke(logger, FQCN, levelError, editMessage(message), throwable);
			} catch (Exception e) {
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelError + " ,e="+e.toString());
				}
			}
		}
	}

	public void fatal(Object message) {
		if (logger == null) {
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_FATAL) {
				System.out.println("fatal:"+message);
			}
			return;
		}
		if (allStatus) {
			try {
				methodLog.invoke(logger, FQCN, levelFatal, editMessage(message), null);
			} catch (Exception e) {
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelFatal + " ,e="+e.toString());
				}
			}
		}
	}

	public void fatal(Object message, Throwable throwable) {
		if (logger == null) {
			if (sysOutSw && sysOutLevel <= SYSOUT_LEVEL_FATAL) {
				System.out.println("fatal:"+message +","+throwable.toString());
			}
			return;
		}
		if (allStatus) {
			try {
				methodLog.invoke(logger, FQCN, levelFatal, editMessage(message), throwable);
			} catch (Exception e) {
				if (debugSw) {
					System.out.println("log実行Exception:Level="+levelFatal + " ,e="+e.toString());
				}
			}
		}
	}

	/**
	 * Returns the snapshot from construction, which is false when no logger was obtained.
	 */
	public boolean isTraceEnabled() {
		return traceStatus;
	}

	public boolean isDebugEnabled() {
		return debugStatus;
	}

	public boolean isInfoEnabled() {
		return infoStatus;
	}

	/**
	 * Though an instance method, it writes the static prefix shared by all instances.
	 */
	public void setHeader1(String header1) {
		Logger2.header1 = header1;
	}

	private String editMessage(Object message) {
		// Plain concatenation, so a null message appears as the text null after the header.
		return (header1+message);
	}


	/* ファイルをのサブ・ディレクトリを捜して、properties ファイルを logger に設定する。
	 * "setPropertyFile(,)"  ->  PropertyConfigurator "configure" 呼び出し
	 * 依存ライブラリの存在確認。
	 */
	public static String setPropertyFile(String propertyName) {
		// The found path or null; it is also the return value, letting callers tell whether any
		// configuration ran.
		String logDirFile = SearchFile.search("", propertyName);
		if (logDirFile != null) {
			if (debugSw) {
				System.out.println(propertyName +" が見つかりました、File="+logDirFile);
			}
			// The suffix, ignoring case, picks the configurator: XML goes to DOMConfigurator,
			// anything else to PropertyConfigurator, both called statically with the found path.
			if (propertyName.toLowerCase().endsWith(".xml")) {
				try {
					Class<?> cl = Class.forName("org.apache.log4j.xml.DOMConfigurator");
					Class<?>[] types = new Class[] { String.class };
					Method method = cl.getMethod("configure", types);
					method.invoke(null , logDirFile);
				} catch (Exception e) {
					// A failed load or configure leaves log4j as it was and still returns the
					// path.
					if (debugSw) {
						System.out.println("DOMConfiguratorが有りません。");
					}
				}

			} else {
				try {
					Class<?> cl = Class.forName("org.apache.log4j.PropertyConfigurator");
					Class<?>[] types = new Class[] { String.class };
					Method method = cl.getMethod("configure", types);
					method.invoke(null , logDirFile);
				} catch (Exception e) {
					if (debugSw) {
						System.out.println("PropertyConfiguratorが有りません。");
					}
				}
			}
		} else {
			if (debugSw) {
				System.out.println( propertyName +" が見つかりません。");
			}
		}
		return logDirFile;
	}

	/* Logger をｲﾝｽﾀﾝｽ取得する。
	 */
	private void getLoggerInstance(String name) {
		try {
			// Calls the static Logger.getLogger(String) reflectively, which is why invoke gets a
			// null target.
			Class<?> cl = Class.forName(LOGGER_NAME);
			Class<?>[] types = new Class[] { String.class };
			Method method = cl.getMethod("getLogger", types);
			logger = (Logger)method.invoke(null ,name);
		} catch (Exception e) {
			if (debugSw) {
				System.out.println("exception1:e="+e.toString());
			}
		}
		// Any failure, including a null result, marks the whole class as failed for later
		// constructors.
		if (logger == null) {
			failSW = true;
			if (debugSw) {
				System.out.println("Logger取得1失敗しました。");
			}
		}
	}
	private void getLoggerInstance(Class<?> name) {
		try {
			Class<?> cl = Class.forName(LOGGER_NAME);
			// Same as the String form but selects the getLogger(Class) overload.
			Class<?>[] types = new Class[] { Class.class };
			Method method = cl.getMethod("getLogger", types);
			logger = (Logger)method.invoke(null ,name);
		} catch (Exception e) {
			if (debugSw) {
				System.out.println("exception2:e="+e.toString());
			}
		}
		if (logger == null) {
			failSW = true;
			if (debugSw) {
				System.out.println("Logger取得2失敗しました。");
			}
		}
	}

	/* Logger.log() メソッド取得。
	 */
	private Method getLog() {
		Method method = null;
		try {
			// Signature of log4j's log(String callerFQCN, Priority, Object, Throwable), which
			// every log4j-path call uses.
			Class<?>[] types = new Class[] { String.class, Priority.class, Object.class, Throwable.class };
			method = logger.getClass().getMethod("log", types);
			if (debugSw) {
				System.out.println("getLog():成功しました。");
			}
		} catch (Exception e) {
			if (debugSw) {
				System.out.println("getLog():失敗しました。 ,e="+e.toString());
			}
		}
		return method;
	}

	/* Logger.isTraceEnabled() 等を呼び出し、 Log出力レベルの有効/無効を取得する。
	 */
	private boolean getStatus(String statusName) {
		boolean status1 = false;
		try {
			// Looks up a no-argument method such as isDebugEnabled and unboxes its Boolean result;
			// any failure yields false, disabling that level.
			Method method = logger.getClass().getMethod(statusName, (Class[])null);
			Object status2 = method.invoke(logger ,(Object[])null);
			status1 = (Boolean)status2;
			if (debugSw) {
				System.out.println("getStatus():statusName="+statusName+"("+status1+")");
			}
		} catch (Exception e) {
			if (debugSw) {
				System.out.println("exception3:statusName="+statusName+" ,e="+e.toString());
			}
		}
		return status1;
	}

	/* Log出力メソッド引数設定用の Level.TRACE などを取得する。
	 */
	private Level getLevel(String levelName) {
		Level level1 = null;
		try {
			Class<?> cl = Class.forName(LEVEL_NAME);
			Field f = cl.getField(levelName);
			Class<?>[] types = new Class[] { Priority.class };
			// The level constants are static fields, so the object passed to Field.get is ignored.
			level1 = (Level)f.get(types);
			if (debugSw) {
				System.out.println("getLevel():levelName="+levelName+"("+level1.toInt()+")");
			}
		} catch (Exception e) {
			if (debugSw) {
				System.out.println("exception4:e="+e.toString());
			}
		}
		return level1;
	}

	public boolean isSysOutSw() {
		return sysOutSw;
	}

	public void setSysOutSw(boolean sysOutSw) {
		// Static switch, shared by all instances.
		Logger2.sysOutSw = sysOutSw;
	}

	public boolean isDebugSw() {
		return debugSw;
	}

	public void setDebugSw(boolean debugSw) {
		// Static switch, shared by all instances.
		Logger2.debugSw = debugSw;
	}

	public static int getSysOutLevel() {
		return sysOutLevel;
	}

	public static void setSysOutLevel(int sysOutLevel) {
		// No range check: values below 1 print every level, values above 6 print none.
		Logger2.sysOutLevel = sysOutLevel;
	}
}
