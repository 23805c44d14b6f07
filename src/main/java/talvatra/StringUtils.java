/*
 * Static string helpers with no shared state: joining a prefix and a name, padding to a length at
 * the end or at an index, trimming spaces and tabs, turning blank strings into null or empty,
 * splitting with empty fields kept, and scans of buffers. The String padding methods copy into a
 * new StringBuffer and hand it to the buffer versions, which pad in place. Only the trim, blank
 * and intern helpers accept null; the others need non-null input.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <p>Static String related utility methods.</p>
 */
public final class StringUtils {
    /**
     * An empty prefix or name counts as absent, and the separator appears only between two present
     * parts: join("a", "/", "b") gives "a/b", join("", "/", "b") gives "b", and join("a", "/",
     * null) gives "a".
     */
    public static String join(String prefix, String separator, String name) {
        return appendParts(null, prefix, separator, name).toString();
    }

    private static StringBuffer appendParts(StringBuffer sb, String prefix, String separator, String name) {
        if (sb == null) {
            sb = new StringBuffer();
        }
        // Empty parts become null so that the separator check below only writes it between two
        // real parts.
        if (prefix != null && prefix.length() == 0) {
            prefix = null;
        }
        if (name != null && name.length() == 0) {
            name = null;
        }
        if (prefix != null) {
            sb.append(prefix);
            if (name != null && separator != null) {
                sb.append(separator);
            }
        }
        if (name != null) {
            sb.append(name);
        }
        return sb;
    }

    public static String padRight(String s, int totalLength, char ch) {
        // A string already longer than totalLength is not cut: the padding loops add nothing and
        // the same text comes back.
        if (s.length() == totalLength) {
            return s;
        }

        StringBuffer sb = new StringBuffer(totalLength);
        sb.append(s);

        padRight(sb, totalLength, ch);
        return sb.toString();
    }

    /**
     * If at is a valid index of the string, the fill characters are inserted there, moving the rest of the
     * string right. Otherwise (e.g. at is negative) they are appended, the same as using padRight.
     *
     * @param s           the string to pad
     * @param totalLength the desired total length of the resulting string
     * @param at          the index to move the rest of the string right
     * @param ch          the character to insert if necessary
     * @return the padded string
     */
    public static String padAt(String s, int totalLength, int at, char ch) {
        if (s.length() == totalLength) {
            return s;
        }

        StringBuffer sb = new StringBuffer(totalLength);
        sb.append(s);

        padAt(sb, totalLength, at, ch);
        return sb.toString();
    }

    public static StringBuffer padRight(StringBuffer s, int totalLength, char ch) {
        return padAt(s, totalLength, -1, ch);
    }

    public static StringBuffer padAt(StringBuffer s, int totalLength, int at, char ch) {
        s.ensureCapacity(totalLength);

        // An at equal to the length is outside this range, so it pads by appending, which gives
        // the same text. Example: padAt("ab", 4, 1, '0') inserts at index 1 twice, "a0b" then
        // "a00b".
        if (at >= 0 && at < s.length()) {
            while (s.length() < totalLength) {
                s.insert(at, ch);
            }
        }
        else {
            while (s.length() < totalLength) {
                s.append(ch);
            }
        }

        return s;
    }

    public static String trimLeading(String s) {
        if (s == null) {
            return null;
        }

        // Only spaces and tabs count as blank here; a string made only of them gives "".
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (!isBlankChar(ch)) {
                return s.substring(i);
            }
        }

        return "";
    }

    public static String trimTrailing(String s) {
        if (s == null) {
            return null;
        }

        // The condition i-- > 0 visits the indexes from the last one down to 0.
        for (int i = s.length(); i-- > 0;) {
            char ch = s.charAt(i);
            if (!isBlankChar(ch)) {
                return s.substring(0, i + 1);
            }
        }

        return "";
    }

    public static String emptyToNull(String s) {
        if (s == null) {
            return null;
        }

        // String.trim strips every character up to a space, so tabs and other control characters
        // also make a string blank here.
        s = s.trim();
        if (s.length() == 0) {
            return null;
        }

        return s;
    }

    public static String emptyToEmpty(String s) {
        if (s == null) {
            return "";
        }

        s = s.trim();
        if (s.length() == 0) {
            return "";
        }

        return s;
    }

    public static boolean isBlank(String s) {
        if (emptyToNull(s) == null) {
            return true;
        }

        return false;
    }

    /**
     * Empty fields are kept: split("a,,b", ",", false) gives [a, "", b], ",a" gives ["", a], "a,"
     * gives [a, ""], and an empty s gives an empty list. With returnDelimiters the delimiters
     * stand in their own places, so "a,,b" gives [a, ",", ",", b] with no empty string between the
     * two commas.
     */
    public static List split(String s, String separators, boolean returnDelimiters) {
        boolean addDelimiters = true;
        boolean isDelimiter;
        boolean wasDelimiter = false;
        String token;

        List result = new ArrayList();

        // The tokenizer is always asked to return delimiters, so that two delimiters in a row can
        // be told apart from one.
        StringTokenizer tokens = new StringTokenizer(s, separators, true);
        while (tokens.hasMoreTokens()) {
            token = tokens.nextToken();

            if (token.length() == 1 && separators.indexOf(token.charAt(0)) >= 0) {
                // True only for the first token, so this adds the empty field before a leading
                // delimiter.
                if (addDelimiters) {
                    result.add("");
                }

                if (returnDelimiters) {
                    result.add(token);
                }
                else if (wasDelimiter) {
                    result.add("");
                }

                isDelimiter = true;
            }
            else {
                result.add(token);

                isDelimiter = false;
            }

            wasDelimiter = isDelimiter;
            addDelimiters = false;
        }

        // A trailing delimiter closes an empty last field.
        if (wasDelimiter) {
            result.add("");
        }

        return result;
    }

    public static String intern(String s) {
        if (s != null) {
            return s.intern();
        }
        return null;
    }

    public static String truncate(String s, int maxLength) {
        // A string of exactly maxLength goes through substring and keeps all its characters.
        if (s.length() < maxLength) {
            return s;
        }
        return s.substring(0, maxLength);
    }

    public static void replaceChar(StringBuffer text, char from, char to) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == from) {
                text.setCharAt(i, to);
            }
        }
    }

    public static boolean containsChar(String text, char ch) {
        if (text.indexOf(ch) >= 0) {
            return true;
        }
        return false;
    }

    public static boolean containsChar(StringBuffer text, char ch) {
        for (int i = text.length(); i-- > 0;) {
            if (text.charAt(i) == ch) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsText(String s, String part) {
        if (s.indexOf(part) >= 0) {
            return true;
        }
        return false;
    }

    private static boolean isBlankChar(char ch) {
        return ch == ' ' || ch == '\t';
    }

    /**
     * Hands out the buffer's text and empties the buffer in one step, so it can be filled again.
     */
    public static String takeAndClear(StringBuffer sb) {
        String result = sb.toString();
        sb.setLength(0);

        return result;
    }
}
