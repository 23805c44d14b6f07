package talvatra;

/**
 * <p>Interface implemented by components whose progress can be set.</p>
 */
public interface ProgressHolder extends ComponentHolder {
    /**
     * Applies the given progress value to the held component.
     */
    void setProgress(double progress);
}
