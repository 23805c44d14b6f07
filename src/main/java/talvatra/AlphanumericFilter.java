/*
 * Tokenizer rule that marks a boundary only when both neighbouring characters are letters or
 * digits.
 */
package talvatra;

public final class AlphanumericFilter extends Tokenizer {
    public final boolean isBoundary(final char previous, final char next, final boolean backwards) {
        return (Character.isLetter(next) || Character.isDigit(next)) && (Character.isLetter(previous) || Character.isDigit(previous));
    }
}
