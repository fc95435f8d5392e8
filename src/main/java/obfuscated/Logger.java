/*
 * Writes timestamped lines to two append-mode text files in a caller-given directory, a UI log and
 * a PLT log, and can copy each line to logcat. The many public entry points differ mainly in which
 * GlobalSettingsAgent flag gates them. They all funnel into writePltLine, writePltTagged or
 * writeUiLine, which share the class lock, the open streams and one date formatter. init2 must run
 * first, because writes to a stream that was never opened are skipped. Before each write, a file
 * over 5 MB is renamed to its _old name, replacing any earlier one, then reopened empty, given a
 * header and reported through requestRollover.
 */
package obfuscated;

import android.content.Context;
import android.util.Log;

import com.fenvimex.mirs4g.ptt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

	/**
	 * Compared with '>' before each write, so a file rolls only once it passes 5,242,880 bytes,
	 * and it can end up one line larger than that.
	 */
	private static long maxLogBytes = 5 * 1024 * 1024; // 5 MB per log file
	/**
	 * Set only by init2. LogRolloverTask reads it to start the publisher service, and
	 * getPlatformVersionTag returns an empty string while it is null.
	 */
	static Context appContext = null;
	
	/**
	 * Joined to the file names by plain string concatenation, so the directory passed in must end
	 * with a path separator.
	 */
	private static String uiLogDir;
	private static String pltLogDir;

	private static String uiLogFileName = "poc_ui_logs.txt";

	private static String uiOldLogFileName = "poc_ui_logs_old.txt";

	private static String pltLogFileName = "poc_plt_logs.txt";

	private static String pltOldLogFileName = "poc_plt_logs_old.txt";

	public static String cuiTag = "CUI";
	public static String ccdeTag = "CCDE";
	public static String pluginUiTag = "PLUGIN-UI";
	public static String pluginCdeTag = "PLUGIN-CDE";
	public static String uiCdeTag = "UI-CDE";
	public static String cdePltTag = "CDE-PLT";
	public static String pltCdeTag = "PLT-CDE";
	public static String pltUiTag = "PLT-UI";
	public static String cdeUiTag = "CDE-UI";
	public static String cpltTag = "CPLT";
	public static String pluginPltTag = "PLUGIN-PLT";
	public static String pltTag = "PLT";
	public static String csk1Tag = "CSK1";
	public static String csk2Tag = "CSK2";
	public static String uiPltTag = "UI-PLT";
	public static String pltExtlibTag = "PLT-EXTLIB";
	public static String extlibPltTag = "EXTLIB-PLT";
	public static String pltSystemTag = "PLT-SYSTEM";
	public static String systemPltTag = "SYSTEM-PLT";
	public static String pltPluginTag = "PLT-PLUGIN";
	public static String pluginCallTag = "PLUGIN-CALL";
	public static String pluginFloorTag = "PLUGIN-FLOOR";
	public static String pltPowerTag = "PLT-POWER";
	public static String pltWakeLockTag = "PLT-WAKELOCK";
	/**
	 * PLT_STEP through TAG_UI reuse values of the tags above (PLT_STEP equals cuiTag, TAG equals
	 * cpltTag), so lines logged under either name look the same in the file.
	 */
	public static String PLT_STEP = "CUI";
	public static String PLT_PLUGIN = "PLUGIN-PLT";
	public static String PLT_UI = "UI-PLT";
	public static String TAG = "CPLT";
	public static String SUB_TAG_SYSTEM = "SYSTEM-PLT";
	public static String TAG_UI = "PLT-UI";

	/**
	 * Replaced with a fresh File after each rollover, and the streams below are reopened on that
	 * new File.
	 */
	private static File uiLogFile;
	private static File pltLogFile;

	private static File uiOldLogFile;
	private static File pltOldLogFile;

	private static FileOutputStream uiFileStream;
	private static FileOutputStream pltFileStream;

	private static PrintStream uiPrintStream;
	private static PrintStream pltPrintStream;

	/**
	 * SimpleDateFormat is not thread-safe, so it is used only inside the synchronized write
	 * methods, which serialise access on the class lock. Each line gets a bracketed month/day and
	 * hours:minutes:seconds:milliseconds prefix with a trailing space.
	 */
	private static SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"[MM/dd HH:mm:ss:SSS] ");

	/**
	 * A null context returns before any file is opened, so isLoggingReady stays false and every
	 * file write is skipped.
	 */
	public static void init2(String logDir,Context context) {
		
		if (context == null) {
			Log.e("Logger","-----init() Application context is null so returning-----");
			return;
		}
		appContext = context;
		// Initialise the PLT log first, then the UI log
		initPltLog(logDir);
		// The PLT log must come first because a rollover found by initUiLog calls requestRollover.
		// Its status lines go to the PLT log through logPltFormatted and would be dropped if that
		// stream were not open yet.
		initUiLog(logDir);
	}

	/**
	 * Does nothing while getGcmEnabled is false or once the stream is open, so a different logDir
	 * passed after the first success is ignored.
	 */
	public static void initUiLog(String logDir) {

		try {
			Log.e("Logger","-----init_ui_log init()-----");
			if (GlobalSettingsAgent.getInstance().getGcmEnabled()) {
				if (uiPrintStream == null) {
					uiLogDir = logDir;

					try {
						File folder = new File(logDir);
						if (!folder.exists()) {
							folder.mkdirs();
						}
						uiLogFile = new File(uiLogDir + uiLogFileName);
						// A leftover file over the limit is rolled at start-up the same way
						// writeUiLine does it. No header is written, because writeUiLine skips
						// lines while uiPrintStream is still null.
						if (uiLogFile.length() > maxLogBytes) {
							uiOldLogFile = new File(uiLogDir
									+ uiOldLogFileName);
							if(uiOldLogFile.exists())
							    uiOldLogFile.delete();
							uiLogFile.renameTo(new File(uiLogDir + uiOldLogFileName));
							uiLogFile = new File(uiLogDir + uiLogFileName);
							requestRollover(true);
						}
						// Append mode keeps the existing lines of a file that is under the limit.
						uiFileStream = new FileOutputStream(uiLogFile, true);
						uiPrintStream = new PrintStream(uiFileStream);
						writeUiLine("Logger","UI Log file created...");
					} catch (Exception e) {
						// Any failure here leaves uiPrintStream null, so isLoggingReady stays
						// false and later UI writes are skipped.
						Log.e("Logger","----Creation of logfile failed: " + e.getMessage());
					}
				}
			}
		} catch (Exception e){
			// The outer catch covers failures from GlobalSettingsAgent itself, before any file
			// work starts.
			Log.e("Logger","-----UI Logger init() Failed-----");
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same steps as initUiLog for the PLT file. A rollover found here calls
	 * requestRollover while pltPrintStream is still null, so its status lines are not written to
	 * the file.
	 */
	public static void initPltLog(String logDir) {

		try {
			Log.e("Logger","-----init_plt_log init()-----");
			if (GlobalSettingsAgent.getInstance().getGcmEnabled()) {
				if (pltPrintStream == null) {
					pltLogDir = logDir;

					try {
						File folder = new File(logDir);
						if (!folder.exists()) {
							folder.mkdirs();
						}
						pltLogFile = new File(pltLogDir + pltLogFileName);
						if (pltLogFile.length() > maxLogBytes) {
							pltOldLogFile = new File(pltLogDir
									+ pltOldLogFileName);
							if(pltOldLogFile.exists())
							    pltOldLogFile.delete();
							pltLogFile.renameTo(new File(pltLogDir + pltOldLogFileName));
							pltLogFile = new File(pltLogDir + pltLogFileName);
							requestRollover(false);
						}

						pltFileStream = new FileOutputStream(pltLogFile, true);
						pltPrintStream = new PrintStream(pltFileStream);
						writePltLine("Logger","PLT Log file created...");
					} catch (Exception e) {
						Log.e("Logger","----Creation of logfile failed: " + e.getMessage());
					}
				}

			}
		} catch (Exception e){
			Log.e("Logger","-----PLT Logger init() Failed-----");
			e.printStackTrace();
		}
	}

	/**
	 * No level setting gates this method; only getGcmEnabled and an open UI stream, checked in
	 * writeUiLine, decide whether the line is written.
	 */
	public static void logUi(String tag, String msg) {
		try {
			writeUiLine(tag, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gated by the info-log setting. String.format runs first, so a '%' in str must be a valid
	 * conversion with an argument. For example, "50% done" with no args throws; the trace is
	 * printed and the line is dropped.
	 */
	public static void logPltFormatted(String tag, String str, Object... args) {
		try {
			if (GlobalSettingsAgent.getInstance().getInfoLogEnabled()) {
				writePltLine(tag, String.format(str, args));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the info-log setting is off, writePltTagged is not called at all, so its logcat copy is
	 * skipped as well.
	 */
	public static void logPltTagged(String category, String tag, String tag2,
			String msg) {
		try {
			if (GlobalSettingsAgent.getInstance().getInfoLogEnabled()) {
				writePltTagged(category, tag, tag2, msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the whole stack trace, as Log.getStackTraceString renders it, as one message under a
	 * single timestamp.
	 */
	public static void logPltThrowable(String tag, Throwable tr) {
		try {
			if (GlobalSettingsAgent.getInstance().getInfoLogEnabled()) {
				writePltLine(tag, Log.getStackTraceString(tr));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gated by the error-log setting.
	 */
	public static void logPltDebugFormatted(String tag, String str,
			Object... args) {
		try {
			if (GlobalSettingsAgent.getInstance().getErrorLogEnabled()) {
				writePltLine(tag, String.format(str, args));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gated by the debug-log setting.
	 */
	public static void logPltVerboseFormatted(String tag, String str,
			Object... args) {
		try {
			if (GlobalSettingsAgent.getInstance().getDebugLogEnabled()) {
				writePltLine(tag, String.format(str, args));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gated by the fatal-log setting.
	 */
	public static void logPltWarnFormatted(String tag, String str,
			Object... args) {
		try {
			if (GlobalSettingsAgent.getInstance().getFatalLogEnabled()) {
				writePltLine(tag, String.format(str, args));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void logPltErrorFormatted(String tag, String str,
			Object... args) {
		try {
			// Gated by the warning-log setting.
			if (GlobalSettingsAgent.getInstance().getWarningLogEnabled()) {
				writePltLine(tag, String.format(str, args));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * log, logPlt and logInfo all forward to logPltFormatted, so they share its info-log gate and
	 * its format rules.
	 */
	public static void log(String tag, String str, Object... args) {
		logPltFormatted(tag, str, args);
	}

	public static void logPlt(String tag, String str, Object... args) {
		logPltFormatted(tag, str, args);
	}

	public static void logInfo(String tag, String str, Object... args) {
		logPltFormatted(tag, str, args);
	}

	/**
	 * Gated by the debug-log setting, which log level 2 leaves on alone.
	 */
	public static void debug(String tag, String str, Object... args) {
		logPltVerboseFormatted(tag, str, args);
	}

	/**
	 * logModule, printPLTStep and logTagged all forward to logPltTagged unchanged.
	 */
	public static void logModule(String category, String tag, String tag2, String msg) {
		logPltTagged(category, tag, tag2, msg);
	}

	public static void printPLTStep(String category, String tag, String tag2, String msg) {
		logPltTagged(category, tag, tag2, msg);
	}

	public static void logTagged(String category, String tag, String tag2, String msg) {
		logPltTagged(category, tag, tag2, msg);
	}

	/**
	 * Writes only the stack trace, with no message, under the info-log gate.
	 */
	public static void logException(String tag, Throwable tr) {
		logPltThrowable(tag, tr);
	}

	// The plain-line methods below write the message as given (no String.format, so a '%' in it
	// is kept). Info lines follow the info-log setting, warnings the warning-log setting and
	// errors the error-log setting, as applyLogLevel sets them per level.
	public static void info(String tag, String msg) {
		writePltIf(GlobalSettingsAgent.getInstance().getInfoLogEnabled(), tag, msg, null);
	}

	public static void d(String tag, String msg) {
		writePltIf(GlobalSettingsAgent.getInstance().getInfoLogEnabled(), tag, msg, null);
	}

	public static void d(String tag, String msg, Throwable tr) {
		writePltIf(GlobalSettingsAgent.getInstance().getInfoLogEnabled(), tag, msg, tr);
	}

	public static void logPltMessage(String tag, String msg) {
		writePltIf(GlobalSettingsAgent.getInstance().getInfoLogEnabled(), tag, msg, null);
	}

	/**
	 * Joins msg and detail with one space, so a null detail appears as the text "null".
	 */
	public static void logPltMessage(String tag, String msg, String detail) {
		writePltIf(GlobalSettingsAgent.getInstance().getInfoLogEnabled(), tag, msg + " " + detail, null);
	}

	/**
	 * Unlike the two-argument logPltThrowable, this keeps msg and puts the stack trace on the
	 * lines after it.
	 */
	public static void logPltThrowable(String tag, String msg, Throwable tr) {
		writePltIf(GlobalSettingsAgent.getInstance().getInfoLogEnabled(), tag, msg, tr);
	}

	public static void logPltThrowableWithTag(String tag, String msg, Throwable tr) {
		writePltIf(GlobalSettingsAgent.getInstance().getInfoLogEnabled(), tag, msg, tr);
	}

	public static void logPltException(String tag, String msg, Throwable tr) {
		writePltIf(GlobalSettingsAgent.getInstance().getInfoLogEnabled(), tag, msg, tr);
	}

	public static void logPltVerbose(String tag, String msg) {
		writePltIf(GlobalSettingsAgent.getInstance().getDebugLogEnabled(), tag, msg, null);
	}

	public static void logPltWarn(String tag, String msg) {
		writePltIf(GlobalSettingsAgent.getInstance().getWarningLogEnabled(), tag, msg, null);
	}

	public static void logWarn(String tag, String msg) {
		writePltIf(GlobalSettingsAgent.getInstance().getWarningLogEnabled(), tag, msg, null);
	}

	public static void logWarning(String tag, String msg) {
		writePltIf(GlobalSettingsAgent.getInstance().getWarningLogEnabled(), tag, msg, null);
	}

	public static void warn(String tag, String msg) {
		writePltIf(GlobalSettingsAgent.getInstance().getWarningLogEnabled(), tag, msg, null);
	}

	public static void logPltWarnMessage(String tag, String msg, String detail) {
		writePltIf(GlobalSettingsAgent.getInstance().getWarningLogEnabled(), tag, msg + " " + detail, null);
	}

	/**
	 * obj is turned into text by string concatenation, so its toString result, or "null", follows
	 * msg.
	 */
	public static void logPltWarnObject(String tag, String msg, Object obj) {
		writePltIf(GlobalSettingsAgent.getInstance().getWarningLogEnabled(), tag, msg + " " + obj, null);
	}

	public static void logPltWarnException(String tag, String msg, Throwable tr) {
		writePltIf(GlobalSettingsAgent.getInstance().getWarningLogEnabled(), tag, msg, tr);
	}

	public static void logPltWarnThrowable(String tag, String msg, Throwable tr) {
		writePltIf(GlobalSettingsAgent.getInstance().getWarningLogEnabled(), tag, msg, tr);
	}

	public static void logPltError(String tag, String msg) {
		writePltIf(GlobalSettingsAgent.getInstance().getErrorLogEnabled(), tag, msg, null);
	}

	public static void logPltError(String tag, String msg, Throwable tr) {
		writePltIf(GlobalSettingsAgent.getInstance().getErrorLogEnabled(), tag, msg, tr);
	}

	public static void logError(String tag, String msg) {
		writePltIf(GlobalSettingsAgent.getInstance().getErrorLogEnabled(), tag, msg, null);
	}

	public static void logError(String tag, String msg, Throwable tr) {
		writePltIf(GlobalSettingsAgent.getInstance().getErrorLogEnabled(), tag, msg, tr);
	}

	public static void error(String tag, String msg) {
		writePltIf(GlobalSettingsAgent.getInstance().getErrorLogEnabled(), tag, msg, null);
	}

	public static void error(String tag, String msg, Throwable tr) {
		writePltIf(GlobalSettingsAgent.getInstance().getErrorLogEnabled(), tag, msg, tr);
	}

	/**
	 * A throwable's stack trace goes on the lines after the message.
	 */
	private static void writePltIf(boolean enabled, String tag, String msg, Throwable tr) {
		try {
			if (enabled) {
				// Only the first line of the combined text gets the timestamp and tag prefix; the
				// trace lines follow without one.
				writePltLine(tag, tr == null ? msg : msg + "\n" + Log.getStackTraceString(tr));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Parses the tag and adds the matching signal marker to the log line
	private synchronized static void writePltTagged(String category,
			String tag, String tag2, String msg) {
		// The default marker can be replaced by the checks below, and each later check overrides
		// the earlier ones. The two exact class-name tags get "<ALA_INFO>". A tag containing CSK1
		// is renamed PLT_CSK and gets "<ALA_SIGNAL><ALA_CSK>", or " <ALA_CSK>" if it also contains
		// BLANK. CSK2 gives "<ALA_CSK>" alone.
		String signalTag = "<ALA_SIGNAL>";
		if (pltPrintStream != null && GlobalSettingsAgent.getInstance().getGcmEnabled()) {
			try {
				if (tag.trim().equals("com.fenmezo.platform.APIAgent")
						|| tag.trim().equals("com.fenmezo.platform.NetworkInfoHolder"))
					signalTag = "<ALA_INFO>";
				if (tag.trim().contains("BLANK"))
					signalTag = " ";
				if (tag.trim().contains("CSK1")) {
					tag = "PLT_CSK";
					signalTag += "<ALA_CSK>";
				}
				if (tag.trim().contains("CSK2")) {
					tag = "PLT_CSK";
					signalTag = "<ALA_CSK>";
				}
				// Uses the same rollover as writePltLine. The header and requestRollover lines
				// re-enter writePltLine on this thread, which the reentrant class lock allows, and
				// they land in the new empty file.
				if (pltLogFile.length() > maxLogBytes) {
					pltFileStream.close();
					pltPrintStream.close();
					pltOldLogFile = new File(pltLogDir + pltOldLogFileName);
					if(pltOldLogFile.exists())
					    pltOldLogFile.delete();
					pltLogFile.renameTo(new File(pltLogDir + pltOldLogFileName));
					pltLogFile = new File(pltLogDir + pltLogFileName);
					pltFileStream = new FileOutputStream(pltLogFile, true);
					pltPrintStream = new PrintStream(pltFileStream);
					writeLogHeader(false);
					requestRollover(false);
				}
				Date date = new Date();
				String ts = timestampFormat.format(date);
				// Line layout is timestamp[category] [tag] marker [tag2] msg, with the tag
				// trimmed.
				pltPrintStream.println(ts + "[" + category + "]" + " " + "["
						+ tag.trim() + "]" + " " + signalTag + " " + "["
						+ tag2 + "]" + " " + msg);
				pltPrintStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The logcat copy is outside the stream check, so it still happens before init or with
		// getGcmEnabled false; category is used as the logcat tag.
		if(GlobalSettingsAgent.getInstance().getCarrierCheckEnabled())
			Log.d("[" + category + "]", "[" + tag.trim() + "]" + " " + signalTag + " " + "["
						+ tag2 + "]" + " " + msg);
	}

	/**
	 * Central PLT writer for the formatted and plain entry points. The timestamp, msg1, one space
	 * and msg2 are joined, so an empty msg1 with msg2 "x" writes the timestamp, two spaces and
	 * then x.
	 */
	public synchronized static void writePltLine(String msg1, String msg2) {
		try {
			if (pltPrintStream != null && GlobalSettingsAgent.getInstance().getGcmEnabled()) {
				// The size check runs before the write, so the line that triggers a rollover goes
				// into the new file, after the header and the rollover status lines.
				if (pltLogFile.length() > maxLogBytes) {
					// Both streams are closed before the rename and replaced before anything else
					// is written. The nested header calls rely on pltPrintStream already pointing
					// at the new file.
					pltFileStream.close();
					pltPrintStream.close();
					pltOldLogFile = new File(pltLogDir + pltOldLogFileName);
					if(pltOldLogFile.exists())
					    pltOldLogFile.delete();
					pltLogFile.renameTo(new File(pltLogDir + pltOldLogFileName));
					pltLogFile = new File(pltLogDir + pltLogFileName);
					pltFileStream = new FileOutputStream(pltLogFile, true);
					pltPrintStream = new PrintStream(pltFileStream);
					writeLogHeader(false);
					requestRollover(false);
				}
				Date date = new Date();
				String ts = timestampFormat.format(date);
				pltPrintStream.println(ts + msg1 + " " + msg2);
				pltPrintStream.flush();
			}
			// Copies to logcat whether or not the file write happened, with msg1 as the logcat
			// tag.
			if(GlobalSettingsAgent.getInstance().getCarrierCheckEnabled())
				Log.d(msg1, msg2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the auto log publisher for a rolled-over log, unless the MOS
	 * score flag is enabled or auto log publishing is disabled.
	 */
	private static void requestRollover(boolean isUiLog) {
		try {
			// Often runs while a write method holds the class lock, so its status lines re-enter
			// writePltLine on the same thread. The service start runs on a new thread, so the
			// caller returns without waiting for it. getAutoLogPublishState3 must equal exactly 2
			// for publishing to start.
			if (GlobalSettingsAgent.getInstance().getMetricoSupport() == 1) {
				Logger.logPltFormatted("Logger","------------Log Roll Over Aborted: MOS SCORE FLAG ENABLED-------");
			} else {
				boolean enableAutoLogPublisher = (GlobalSettingsAgent.getInstance().getAutoLogPublishState3() == 2) ? true : false;
				if(enableAutoLogPublisher){
				Thread th=new Thread(new LogRolloverTask(isUiLog));
				th.start();
				  }
				else{
				Logger.logPltFormatted("Logger","---------Auto Log rollover Publisher Disabled---------");
				}
			}
		} catch (Exception e) {
            e.printStackTrace();
		} 

	}

	/**
	 * msg1 is prefixed only when it is non-null and non-empty, so logUi("", text) writes just the
	 * timestamp and text. The rollover here mirrors writePltLine, but its requestRollover status
	 * lines go to the PLT log.
	 */
	public synchronized static void writeUiLine(String msg1, String msg2) {
		try {
			if (uiPrintStream != null && GlobalSettingsAgent.getInstance().getGcmEnabled()) {
				if (uiLogFile.length() > maxLogBytes) {
					uiFileStream.close();
					uiPrintStream.close();
					uiOldLogFile = new File(uiLogDir + uiOldLogFileName);
					if(uiOldLogFile.exists())
					    uiOldLogFile.delete();
					uiLogFile.renameTo(new File(uiLogDir + uiOldLogFileName));
					uiLogFile = new File(uiLogDir + uiLogFileName);
					uiFileStream = new FileOutputStream(uiLogFile, true);
					uiPrintStream = new PrintStream(uiFileStream);
					writeLogHeader(true);
					requestRollover(true);
				}
				
				String completeString = msg2;
				if (msg1 != null && msg1.length() > 0)
					completeString = msg1 + " " + msg2;
				Date date = new Date();
				String ts = timestampFormat.format(date);
				uiPrintStream.println(ts + completeString);
				uiPrintStream.flush();
			}
			if(GlobalSettingsAgent.getInstance().getCarrierCheckEnabled())
				Log.d(msg1, msg2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string until init2 has stored a context, which gives a header line of just
	 * "PLT Tag: ".
	 */
	private static String getPlatformVersionTag() {
		String platVersionTag = "";

		if (appContext != null) {
			platVersionTag = appContext.getResources().getString(
					R.string.app_platform_version_tag);
		}
		return platVersionTag;
	}

	/**
	 * Reads the last UI and error messages kept on GlobalSettingsAgent and writes five lines
	 * framed by asterisk rules. The PLT branch passes those texts through a "%s" format so a '%'
	 * inside them is not parsed, and it writes only when the info-log setting is on. The UI branch
	 * goes through logUi, which has no level gate.
	 */
	public static void writeLogHeader(boolean isUiLog) {
		String uiLastMsg = "UI Tag: " + GlobalSettingsAgent.lastLogMessage;
		String pltVersionTag = "PLT Tag: " + getPlatformVersionTag();
		String cdeErrMsg = "CDE Tag: "
				+ GlobalSettingsAgent.lastErrorMessage;

		if (isUiLog) {
			Logger.logUi("",
					"/*******************************************************************************/");
			Logger.logUi("", pltVersionTag);
			Logger.logUi("", uiLastMsg);
			Logger.logUi("", cdeErrMsg);
			Logger.logUi("",
					"/*******************************************************************************/");
		} else {
			Logger.logPltFormatted("",
					"/*******************************************************************************/");
			Logger.logPltFormatted("", "%s", pltVersionTag);
			Logger.logPltFormatted("", "%s", uiLastMsg);
			Logger.logPltFormatted("", "%s", cdeErrMsg);
			Logger.logPltFormatted("",
					"/*******************************************************************************/");
		}
	}

	/**
	 * True only when both files were opened, meaning init2 ran with a context and getGcmEnabled
	 * true and neither open failed.
	 */
	public static boolean isLoggingReady() {
		return (pltPrintStream != null) && (uiPrintStream != null);
	}
}
