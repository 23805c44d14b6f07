/*
 * Holds two line lists for diffing, each as given and as a whitespace-normalized copy. The diff
 * and the line counts use the normalized copies, so spacing changes alone do not register there,
 * while linesEqual compares the original lines exactly.
 */
package talvatra;

import java.util.List;

public final class TextDiffModel implements DiffSource {
    private final String[] oldLines;
    private final String[] normalizedOldLines;
    private final String[] newLines;
    private final String[] normalizedNewLines;

    public TextDiffModel(List oldLines, List newLines) {
        // Copies the lists into arrays so later list changes do not reach the model; each element
        // must be a String.
        this.oldLines = (String[]) oldLines.toArray(new String[oldLines.size()]);
        this.newLines = (String[]) newLines.toArray(new String[newLines.size()]);

        normalizedOldLines = normalizeLines(this.oldLines);
        normalizedNewLines = normalizeLines(this.newLines);
    }

    public final AbstractDiffSequence computeDiff(ThrowingAction action) throws AbortedException {
        final DiffModel diff = new DiffModel();
        diff.setData(normalizedOldLines, normalizedNewLines, action);
        return new TextDiffSequence(diff, action);
    }

    public final int getOldLineCount() {
        return normalizedOldLines.length;
    }

    public final int getNewLineCount() {
        return normalizedNewLines.length;
    }

    public final boolean linesEqual(int oldLine, int newLine) {
        // E.g. "a  b" and "a b" match in the diff but not here.
        return oldLines[oldLine].equals(newLines[newLine]);
    }

    private static String[] normalizeLines(String[] lines) {
        String[] result = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            result[i] = normalizeWhitespace(lines[i]);
        }
        return result;
    }

    /**
     * Drops one final newline, turns each run of non-newline whitespace into one space and drops
     * whitespace at the end. E.g. "  a\t\tb \n" becomes " a b", and "x\r\n" becomes "x", so CRLF
     * and LF lines match.
     */
    public static String normalizeWhitespace(String text) {
        final int length = (text.length() > 0 && text.charAt(text.length() - 1) == '\n' ? text.length() - 1 : text.length());
        StringBuffer buffer = new StringBuffer();
        boolean previousWhitespace = false;
        for (int i = 0; i < length; i++) {
            char currentChar = text.charAt(i);
            boolean currentWhitespace = currentChar != '\n' && Character.isWhitespace(currentChar);
            if (currentWhitespace) {
                previousWhitespace = true;
            } else {
                if (previousWhitespace) {
                    buffer.append(' ');
                    previousWhitespace = false;
                }
                buffer.append(currentChar);
            }
        }
        return buffer.toString();
    }
}
