package talvatra;

/**
 * A TaskExecutor under another name.
 */
public interface ProgressCallback extends TaskExecutor {
}
