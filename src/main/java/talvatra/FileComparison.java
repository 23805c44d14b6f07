/*
 * Loads two optional text sources as line lists for comparison. When either side does not look
 * like text, it puts one-line binary summaries in both lists instead. A null source means that
 * side does not exist. The constructor picks the mode first through isTextTooLarge, then fills the
 * public final fields once. The exists flags report whether a side was present and, in text mode,
 * also readable. IOExceptions are caught and turn into empty lists or an unequal binary result.
 */
package talvatra;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileComparison {
	public final List lines1;
	public final List lines2;
	public final boolean exists1;
	public final boolean exists2;
	public final boolean binary;
	private final static MessageLog log =  LogProvider.getLogger("sc.filecompare");

	public FileComparison(ReaderFactory encoding, StreamSource file1, StreamSource file2, StatusSink entry) {
		this(encoding, encoding, file1, file2, entry);
	}

	public FileComparison(ReaderFactory encoding1, ReaderFactory encoding2, StreamSource file1,
								 StreamSource file2, StatusSink entry) {
		// Binary mode applies if either side fails the text check, so both sides are then
		// summarised even when one of them is text.
		if (isTextTooLarge(encoding1, file1, entry) || isTextTooLarge(encoding2, file2, entry)) {
			lines1 = new ArrayList();
			lines2 = new ArrayList();
			compareBinary(file1, file2);
			binary = true;
			exists1 = file1 != null;
			exists2 = file2 != null;
		} else {
			// A read failure leaves the list empty and marks the side missing, the same as a null
			// source.
			boolean hasContent1 = false;
			List lines1;
			try {
				lines1 = readLines(file1, encoding1);
				hasContent1 = file1 != null;
			} catch (IOException e) {
				lines1 = Collections.EMPTY_LIST;
			}

			boolean hasContent2 = false;
			List lines2;
			try {
				lines2 = readLines(file2, encoding2);
				hasContent2 = file2 != null;
			} catch (IOException e) {
				lines2 = Collections.EMPTY_LIST;
			}

			this.lines1 = lines1;
			this.lines2 = lines2;
			exists1 = hasContent1;
			exists2 = hasContent2;
			binary = false;
		}
	}

	/**
	 * Outcomes: both sides present and equal put "Equal" in both lists. Both present but unequal,
	 * or a read error, give the numbered "Different" lines. Only one side present gives plain
	 * "Binary Content" on that side and nothing on the other. Neither present leaves both lists
	 * empty. The streams are closed in reverse order of opening, in nested finally blocks.
	 */
	private void compareBinary(StreamSource file1, StreamSource file2) {
		boolean equal;
		try {
			InputStream in1 = file1 != null ? file1.openStream() : null;
			try {
				InputStream in2 = file2 != null ? file2.openStream() : null;
				try {
					new NullProgress();
					equal = ContentComparator.contentEquals(in1, in2);
				} finally {
					if (in2 != null)
						in2.close();
				}
			} finally {
				if (in1 != null)
					in1.close();
			}
		} catch (IOException e) {
			equal = false;
		}

		if (equal && file1 != null && file2 != null) {
			lines1.add("Binary Content: Equal");
			lines2.add("Binary Content: Equal");
		} else {
			if (file1 != null) {
				if (file2 != null)
					lines1.add("Binary Content 1: Different");
				else
					lines1.add("Binary Content");
			}
			if (file2 != null) {
				if (file1 != null)
					lines2.add("Binary Content 2: Different");
				else
					lines2.add("Binary Content");
			}
		}
	}//end of method compareBinary()

	/**
	 * Returns true only when a readable source fails TextSniffer with 512 * 1024 (524,288) as the
	 * second argument. A null, missing or unreadable source counts as text here; the problem is
	 * logged and handed to the status sink with the "File Type Detector" label.
	 */
	private static boolean isTextTooLarge(ReaderFactory encoding, StreamSource file, StatusSink entry) {
		if (file == null)
			return false;

		try {
			InputStream in = file.openStream();
			Reader reader = null;
			try {
				reader = encoding.createReader(new BufferedInputStream(in));
			} finally {
				// If building the reader throws, reader stays null and the raw stream is closed
				// quietly here; otherwise the reader is closed below instead.
				if (reader == null) {
					//silent close
					try {
						in.close();
					} catch (IOException ignored) {
					}
				}
			}
			try {
				return !TextSniffer.looksLikeText(reader, 512 * 1024);
			} finally {
				//silent close
				try {
					reader.close();
				} catch (IOException expected) {
				}
			}
		} catch (FileNotFoundException e) {
			log.info("", e);
			entry.removeEntry("Can find '" + file.toString() + "'.", "File Type Detector");
			return false;
		} catch (IOException e) {
			log.warn("", e);
			entry.removeEntry("Can't access '" + file.toString() + "': " + e.getMessage(), "File Type Detector");
			return false;
		}
	}//end of method isTextTooLarge

	/**
	 * A null source yields the shared immutable empty list.
	 */
	private static List readLines(StreamSource source, ReaderFactory encoding) throws IOException {
		if (source == null)
			return Collections.EMPTY_LIST;

		TextListLoader loader = new TextListLoader();
		return loader.read(source, encoding);
	}

}
