package talvatra;

/**
 * Allows to get info about the number of digits a long uses.
 */
public final class LongDigits {
    public static int countDigits(long n) {
        if (n == 0) // special case
            return 1;

        int count = 0;

        // n is nonzero here, so this counts the minus sign: -120 gives 4.
        if (n <= 0) { // add room for sign
            ++count;
        }

        n = Math.abs(n);

        while (n > 0) {
            ++count;
            n /= 10;
        }

        return count;
    }
}
