package talvatra;

/**
 * Adds no methods to ActionContext2; it only gives listeners a distinct type.
 */
public interface FileFilterListener extends ActionContext2
{
}
