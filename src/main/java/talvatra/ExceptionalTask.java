/*
 * A unit of work whose execution may abort with AbortedException.
 */
package talvatra;

public interface ExceptionalTask {
    void execute() throws AbortedException;
}
