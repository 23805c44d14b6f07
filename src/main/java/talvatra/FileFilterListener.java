package talvatra;

/**
 * Adds no methods to BaseListener; it only gives listeners a distinct type.
 */
public interface FileFilterListener extends BaseListener
{
}
