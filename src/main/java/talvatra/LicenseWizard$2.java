/*
 * An empty class, used as the marker parameter type of a LicenseWizard$1 constructor.
 */
package talvatra;

public final class LicenseWizard$2
{
}
