/*
 * Contract for giving an ItemComparison both a short name and a full name.
 */
package talvatra;

public interface NameProvider {
    String getShortName(ItemComparison item);

    String getFullName(ItemComparison item);

}
