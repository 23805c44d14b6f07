package talvatra;

public final class ExecutionTask implements Runnable {
    private final RevisionProcessor executor;
    private final ProgressListener2 request;
    private final Callback2 completion;

    public ExecutionTask(final RevisionProcessor executor, final ProgressListener2 request, final Callback2 completion) {
        Assertions2.notNull(executor);
        Assertions2.notNull(request);
        Assertions2.notNull(completion);
        this.executor = executor;
        this.request = request;
        this.completion = completion;
    }

    /**
     * completion.execute() runs whether processing succeeds, throws a ProfileException (which is
     * swallowed) or fails in any other way.
     */
    public final void run() {
        try {
            executor.process(request, completion);
        } catch (ProfileException e) {
            // ignored
        } finally {
            completion.execute();
        }
    }
}
