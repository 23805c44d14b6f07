package talvatra;

/**
 * A TaskExecutor under another name.
 */
public interface EventDispatcher extends ProgressCallback {
}
