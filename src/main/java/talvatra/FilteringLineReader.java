/*
 * A BufferedReader whose readLine can trim lines and skip blank lines and lines that start with a
 * comment prefix, each controlled by a public field that may change between calls.
 */
package talvatra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public final class FilteringLineReader extends BufferedReader {
    public boolean trimLines;
    public boolean skipBlankLines;
    public String commentPrefix;

    public FilteringLineReader(Reader in) {
        super(in);
    }

    public final String readLine() throws IOException {
        while (true) {
            String line = super.readLine();
            if (line == null) {
                return null;
            }

            // Trimming runs first, so with trimLines set, whitespace-only lines count as blank and
            // indented comments are recognized; a null commentPrefix turns comment skipping off.
            if (this.trimLines) {
                line = line.trim();
            }

            if (skipBlankLines && (line.length() == 0)) {
                continue;
            }

            if (commentPrefix != null && line.startsWith(commentPrefix)) {
                continue;
            }

            return line;
        }
    }
}
