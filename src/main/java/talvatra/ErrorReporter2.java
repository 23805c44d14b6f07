/*
 * Static helpers that log a failure and then inform the user. I/O, SVN and generic errors are
 * wrapped with TextWrapper and passed to the status sink under the title "Processing Command". A
 * settings file that cannot be read is renamed aside and a warning dialog is shown. A missing file
 * is only logged at info level.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

public final class ErrorReporter2 {
	public static void reportIOError(IOException thrown, StatusSink statusHandler,
			MessageLog log) {
		log.warn(thrown.getMessage(), thrown);

		String message = "An I/O-" + "error occured.\n\nDetails:\n"
				+ thrown.getMessage();
		// The I/O and generic reports use wrapper arguments 40, 50, 60; the SVN report uses the
		// larger 60, 70, 80.
		TextWrapper formatter = new TextWrapper(40, 50, 60);
		message = formatter.wrapText(message);
		statusHandler.removeEntry(message, "Processing Command");
	}

	public static void reportCorruptFile(Exception thrown, File file,
			MessageLog log) {
		String path = file.getAbsolutePath();

		// Renaming to `path + ".corrupt"` keeps the unreadable content but moves it away from the
		// original path, so the next read does not find it there.
		new File(path).renameTo(new File(path + ".corrupt"));
		log.warn("Error reading file " + path, thrown);

		String message = "An error occured reading the " + "settings file\n" + path
				+ "\nYou can continue, but the settings are lost.";
		DialogUtils.showWarning(message, "Read Settings", null);
	}

	public static void reportSvnError(SVNException thrown, StatusSink statusHandler,
			MessageLog log) {
		// The SVN error goes to the debug logger at error level, and its text comes from
		// SvnErrorFormatter rather than from `getMessage()`.
		SvnDebugLogger.report(thrown, log, LogLevel2.error);

		String message = SvnErrorFormatter.formatMessage(thrown);
		TextWrapper formatter = new TextWrapper(60, 70, 80);
		message = formatter.wrapText(message);
		statusHandler.removeEntry(message, "Processing Command");
	}

	public static void reportError(Exception thrown, StatusSink statusHandler, MessageLog log) {
		log.warn(thrown.getMessage(), thrown);

		String message = "An error occured.\n\nDetails:\n" + thrown.getMessage();
		TextWrapper formatter = new TextWrapper(40, 50, 60);
		message = formatter.wrapText(message);
		statusHandler.removeEntry(message, "Processing Command");
	}

	public static void reportNotFound(FileNotFoundException thrown, File file,
			MessageLog log) {
		// No dialog is shown; the log message states that the file will be created automatically.
		log.info("File '"
				+ file
				+ "' not found. It will be created automatically. Details: "
				+ thrown.getMessage());
	}
}
