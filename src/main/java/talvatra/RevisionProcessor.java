package talvatra;

/**
 * Work that runs in the background, reporting to the progress listener and handing its
 * Cancellable to the cancel token.
 */
public interface RevisionProcessor {
  void process(ProgressListener2 progress, CancelToken cancelToken) throws ProfileException;
}
