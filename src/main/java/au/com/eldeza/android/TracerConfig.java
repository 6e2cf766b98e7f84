/*
 * Holds public, non-final static settings for file log tracing: intervals, a tag, folder paths, a
 * file suffix, and size, count and age limits. Any code can reassign them at run time.
 */
package au.com.eldeza.android;

import java.io.File;

public class TracerConfig
{
	public static int flushIntervalSeconds = 60;
	public static int uploadIntervalSeconds = 60;
	public static String tracerTag = "OpenSDK.Client.File.Tracer";
	/**
	 * Ends with a separator so a file name can be appended directly.
	 */
	public static String logFolderPath = "Tencent" + File.separator + "msflogs"
			+ File.separator + "com" + File.separator + "tencent"
			+ File.separator + "mobileqq" + File.separator;
	public static String logSuffix = ".log";
	/**
	 * 1024 * 1024 * 8 = 8,388,608 bytes, or 8 MiB; maxChunkBytes below is 256 KiB.
	 */
	public static long maxLogBytes = 1024L * 1024L * 8L;
	public static int maxChunkBytes = 1024 * 256;
	public static int maxEntries = 1024;
	public static int maxRecords = 10000;
	public static int logRetentionHours = 24;
	/**
	 * 604,800,000 ms = 7 * 24 * 3600 * 1000, which is 7 days.
	 */
	public static long logMaxAgeMillis = 604800000L;
	public static String logDir = com.tencent.connect.common.b.a + File.separator + "logs";
}
