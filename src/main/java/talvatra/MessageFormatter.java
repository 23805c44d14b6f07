package talvatra;

import java.text.MessageFormat;

/**
 * Provides static methods for formatting messages with placeholders
 */
public final class MessageFormatter {
    /**
     * Creates a message, replacing placeholders in the <code>pattern</code> with
     * the provided <code>arguments</code>
     *
     * @param pattern   the pattern containing placeholders
     * @param arguments the argument to be used to replace the placeholders
     * @return the formatted message string
     */
    public static String format(final String pattern, final Object arguments) {
        // Because the static type is Object, the value is wrapped as the single argument {0}; an
        // array passed here is not spread over {0}, {1}. E.g. ("Adding {0}", "a.txt") gives
        // "Adding a.txt".
        return MessageFormat.format(pattern, arguments);
    }
}
