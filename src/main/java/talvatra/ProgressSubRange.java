package talvatra;

/**
 * Maps progress values of a sub range to a progress value fitting into a larger progress range.
 */
public final class ProgressSubRange implements ProgressListener2 {

    /**
     * Wraps a progress listener so it covers only one specific range of a parent progress.
     *
     * @param delegate listener for progress covering the whole range
     * @param index index of the sub range
     * @param limit number of sub ranges
     * @return progress for sub range
     */
    public static ProgressListener2 forRange(final ProgressListener2 delegate, final long index, final long limit) {
        Assertions2.notNull(delegate);
        Assertions2.isTrue(index >= 0);
        Assertions2.isTrue(index < limit);

        // A single range that covers everything returns the delegate without wrapping it.
        if (index == 0 && limit == 1) {
            return delegate; // just delegate if identical range
        }

        // Example: index 1 of 4 covers 0.25 to 0.5 of the parent.
        return new ProgressSubRange(delegate, 1.0 * index / limit, 1.0 * (index + 1) / limit);
    }

    public static ProgressListener2 create(final ProgressListener2 delegate, final long index, final long limit) {
        return forRange(delegate, index, limit);
    }

    public static ProgressListener2 create(final ProgressListener2 delegate, final double startFraction, final double endFraction) {
        return forFraction(delegate, startFraction, endFraction);
    }

    /**
     * Wrapps a progress listener so it covers a fractional range within a parent range.
     *
     * @param delegate listener for progress covering the whole range
     * @param startFraction lower fractional bound
     * @param endFraction upper fractional bound
     * @return progress for sub range
     */
    public static ProgressListener2 forFraction(final ProgressListener2 delegate, final double startFraction, final double endFraction) {
        Assertions2.notNull(delegate);
        // Requires 0 <= start <= end <= 1.
        Assertions2.isTrue(Ranges.inRange(0.0, startFraction, endFraction));
        Assertions2.isTrue(endFraction <= 1.0);
        return new ProgressSubRange(delegate, startFraction, endFraction);
    }

    private final double start;
    private final double end;
    private final ProgressListener2 delegate;

    private ProgressSubRange(final ProgressListener2 delegate, final double startFraction, final double endFraction) {
        Assertions2.notNull(delegate);
        this.delegate = delegate;
        this.start = startFraction;
        this.end = endFraction;
    }

    public final void accept(final String message) {
        delegate.accept(message);
    }

    public final void setProgress(final double value) {
        // The sub-range value must lie between 0 and 1.
        Assertions2.checkRange(0.0, value, 1.0);

        // Linear interpolation between start and end. For the range 0.25 to 0.5, a value of 0.5
        // reports 0.375 and a value of 1 reports 0.5.
        final double newValue = start * (1.0 - value) + end * value;
        delegate.setProgress(newValue);
    }
}
