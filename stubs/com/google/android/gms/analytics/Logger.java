package com.google.android.gms.analytics;

/** Stand-in for the GA logger, which can't be had here: the level has no effect. */
public class Logger {
	public static class LogLevel {
		public static final int VERBOSE = 0;
		public static final int INFO = 1;
		public static final int WARNING = 2;
		public static final int ERROR = 3;
	}

	public void setLogLevel(int nLevel) {} // nothing here logs by level
}
