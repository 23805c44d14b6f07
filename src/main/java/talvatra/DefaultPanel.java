/*
 * Adds nothing to BasePanel and uses its behaviour unchanged.
 */
package talvatra;

public final class DefaultPanel extends BasePanel
{
}
