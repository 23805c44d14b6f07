/*
 * Base for commands that can be performed and cancelled; each holds a non-null LineRoot and passes
 * added listeners to that context's fireEvent.
 */
package talvatra;

public abstract class AbstractCommand {
    private final LineRoot context;

    public AbstractCommand(LineRoot context) {
        Assertions2.notNull(context);
        this.context = context;
    }

    public abstract void perform();

    public abstract void cancel();

    public final void addListener(ChangeListRegistry listener) {
        this.context.fireEvent(listener);
    }
    
}
