package talvatra;

/**
 * Parses conflict markers in a line text
 *
 */
public final class ConflictMarkerParser {
    /**
     * Checks if the supplied line contains the beginning of a conflict hunk
     */
    public final boolean isConflictStart(String line) {
        // The marker must be at the very start and followed by a space.
        return line.startsWith("<<<<<<< ");
    }

    /**
     * Checks if the supplied line contains the middle marker of a conflict hunk
     */
    public final boolean isConflictSeparator(String line) {
        // Matches any line that ends with the separator, not only a line that is exactly the
        // separator.
        return line.endsWith("=======");
    }

    /**
     * Checks if the supplied line contains the end of a conflict hunk
     */
    public final boolean isConflictEnd(String line) {
        // The part before the last space may start with the end marker, which alone is enough.
        // Otherwise it must end with the marker, and the text after the space must be .mine,
        // .working or .r plus a parsable long. e.g. "x >>>>>>> .r42" matches; a line with no space
        // never matches.
        boolean ending;
        boolean trimmed;
        int pos = line.lastIndexOf(" ");
        if (pos == -1) {
            return false;
        }
        String sequence = line.substring(0, pos);
        if (sequence.startsWith(">>>>>>>")) {
            return true;
        }
        if (!sequence.endsWith(">>>>>>>")) {
            return false;
        }
        String text = line.substring(pos + 1).trim();
        if (!(ending = text.equals(".mine"))
            && !(ending = text.equals(".working"))) {
            if (!(ending = text.startsWith(".r"))) {
                return false;
            }
            try {
                Long.parseLong(text.substring(".r".length()));
                trimmed = true;
            } catch (NumberFormatException e) {
                trimmed = false;
            }
            return trimmed;
        }
        return ending;
    }
}
