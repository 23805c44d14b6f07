/*
 * String filter for wildcard patterns. The constructor splits the pattern into an ordered list of
 * segments: a literal prefix, then one segment per star or question mark carrying the text that
 * follows that wildcard. accepts walks the segments left to right, each starting where the
 * previous match ended. The constructor also rebuilds the pattern from the segments' toString and
 * logs an error if the result differs.
 */
package talvatra;

import java.util.LinkedList;
import java.util.List;

public final class GlobPattern implements StringFilter {
    private final List segments = new LinkedList();
    public final String pattern;

    public GlobPattern(String pattern) {
        Assertions2.notNull(pattern);
        this.pattern = pattern;
        this.parse(pattern);
        StringBuffer check = new StringBuffer();
        for (PatternSegment segment : (List<PatternSegment>) this.segments) {
            check.append(segment.toString());
        }
        String result = check.toString();
        if (!pattern.equals(result)) {
            Assertions2.logError("Definition '" + pattern + "' not correctly split (result: '" + result + "')!");
        }
    }

    public final boolean accepts(String value) {
        int pos = 0;
        PatternSegment previous = null;
        for (PatternSegment segment : (List<PatternSegment>) this.segments) {
            previous = segment;
            // Each segment returns the position just after its match, or -1 to reject the value.
            if ((pos = segment.matchAt(value, pos)) < 0) {
                return false;
            }
        }
        // When text is left over, only a final star segment can still accept, through a suffix
        // test. For example, "*.txt" on "a.txt.txt" stops at position 5 of 9, then
        // endsWith(".txt") accepts.
        if (pos == value.length()) {
            return true;
        }
        // An empty pattern has no segments, so it accepts only the empty string.
        if (previous == null) {
            return false;
        }
        return previous.matchesEnd(value);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof GlobPattern)) {
            return false;
        }
        GlobPattern other = (GlobPattern) obj;
        return this.pattern.equals(other.pattern);
    }

    public final int hashCode() {
        return this.pattern != null ? this.pattern.hashCode() : 0;
    }

    public final String toString() {
        return this.pattern;
    }

    private void parse(String pattern) {
        int pos = 0;
        char previous = ' ';
        while (pos < pattern.length()) {
            int star = pattern.indexOf(42, pos);
            int questionMark = pattern.indexOf(63, pos);
            // Whichever wildcard comes first ends the current text piece, and that wildcard is
            // kept in previous to type the next piece.
            if (star >= 0 && (questionMark < 0 || questionMark > star)) {
                this.addSegment(pattern.substring(pos, star), previous);
                previous = '*';
                pos = star + 1;
                continue;
            }
            if (questionMark >= 0 && (star < 0 || star > questionMark)) {
                this.addSegment(pattern.substring(pos, questionMark), previous);
                previous = '?';
                pos = questionMark + 1;
                continue;
            }
            break;
        }
        // The remaining text becomes a segment of the last wildcard seen; for example, "a*b" gives
        // literal "a" followed by star "b".
        this.addSegment(pattern.substring(pos), previous);
    }

    private void addSegment(String text, char previous) {
        PatternSegment segment;
        switch (previous) {
            case '*': {
                segment = new StarSegment(text, null);
                break;
            }
            case '?': {
                segment = new QuestionMarkSegment(text, null);
                break;
            }
            default: {
                // Empty literal pieces, such as the text before a leading wildcard, are dropped.
                // Empty wildcard segments are kept, so "*" still matches.
                if (text.length() == 0) {
                    return;
                }
                segment = new LiteralSegment(text);
                break;
            }
        }
        this.segments.add(segment);
    }
}
