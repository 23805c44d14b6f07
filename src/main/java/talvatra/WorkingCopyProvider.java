/*
 * Extends ActionContext2 with access to a Handler connection, whose retrieval may fail with
 * OperationException.
 */
package talvatra;

public interface WorkingCopyProvider extends ActionContext2 {

    Handler getConnection() throws OperationException;
}
