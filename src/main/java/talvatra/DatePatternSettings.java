/*
 * Persistent holder of two date pattern strings that produces a DateFormat from the date-time
 * pattern. getDateFormat builds the format lazily and caches it. A null or invalid pattern falls
 * back to the locale's short date-time format with its numeric fields widened, and the resulting
 * pattern is written back so writeTo later persists it. readFrom reloads both patterns and clears
 * the cache so the next getDateFormat rebuilds it.
 */
package talvatra;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DatePatternSettings implements Persistable {

    private static final MessageLog LOG = LogProvider.getLogger("sm.settings.date");

    private String dateTimePattern;
    private String dateOnlyPattern;

    /**
     * Null until the first getDateFormat call, and reset to null again by readFrom.
     */
    private DateFormat format;

    public DatePatternSettings() {
    }

    public DatePatternSettings(String dateTimePattern, String dateOnlyPattern) {
        this.dateTimePattern = dateTimePattern;
        this.dateOnlyPattern = dateOnlyPattern;
    }

    public final DateFormat getDateFormat() {
        if (format == null) {
            format = createDateFormat(dateTimePattern, true);

            if (format instanceof SimpleDateFormat) {
                // update the pattern
                dateTimePattern = ((SimpleDateFormat) format).toPattern();
            }
        }

        return format;
    }

    public static DateFormat createDateFormat(String pattern, boolean includeTime) {
        if (pattern != null) {
            try {
                // SimpleDateFormat throws IllegalArgumentException for a malformed pattern, which
                // is logged before falling through to the locale default.
                return new SimpleDateFormat(pattern);
            }
            catch (IllegalArgumentException e) {
                logInvalidPattern(pattern, e);
            }
        }

        // Without a valid pattern, fall back to the short format of the current locale
        DateFormat result = includeTime ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                                        : DateFormat.getDateInstance(DateFormat.SHORT);

        // Only a SimpleDateFormat result exposes a pattern that can be rewritten; any other format
        // is returned unchanged.
        if (result instanceof SimpleDateFormat) {
            SimpleDateFormat format = (SimpleDateFormat) result;

            String pat = format.toPattern();

            // Use two pattern letters for every numeric field of the locale's format.
            StringBuffer newPattern = new StringBuffer(30);

            int l = pat.length();
            for (int i = 0; i < l; i++) {
                char ch = pat.charAt(i);

                // Each letter from dMyHhKkms is written twice on its first occurrence, and later
                // repeats of it are dropped. For example, "M/d/yy h:mm a" becomes "MM/dd/yy hh:mm
                // a".
                if (StringUtils.containsChar("dMyHhKkms", ch)) {
                    // allow one and two-digit numbers
                    if (!StringUtils.containsChar(newPattern, ch)) {
                        newPattern.append(ch);
                        newPattern.append(ch);
                    }
                }
                else {
                    // text or delimiter
                    newPattern.append(ch);
                }
            }

            // If the rewritten pattern is rejected, the unmodified locale format is returned.
            return possiblyConverted(result, newPattern.toString());
        }

        return result;
    }

    private static DateFormat possiblyConverted(DateFormat result, String newPattern) {
        try {
            return new SimpleDateFormat(newPattern);
        }
        catch (IllegalArgumentException e) {
            logInvalidPattern(newPattern, e);
            return result;
        }
    }

    private static void logInvalidPattern(String pattern, IllegalArgumentException e) {
        LOG.warn(new StringBuffer().append("Invalid date-pattern '").append(pattern).append("'").toString(), e);
    }

    public void writeTo(PropertySetter2 ctx) throws AppException {
        ctx.setStringValue("dateTimePattern", dateTimePattern);
        ctx.setStringValue("dateOnlyPattern", dateOnlyPattern);
    }

    public void readFrom(TypedPropertyStore ctx) throws AppException {
        // Missing keys read as null, which sends getDateFormat to the locale fallback.
        dateTimePattern = ctx.readStringOrDefault("dateTimePattern", null);
        dateOnlyPattern = ctx.readStringOrDefault("dateOnlyPattern", null);
        // Dropping the cache makes the next getDateFormat use the patterns just read.
        format = null;
    }

}
