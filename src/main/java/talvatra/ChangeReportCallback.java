/*
 * Declares no members of its own and only gives Labeled a separate type.
 */
package talvatra;

public interface ChangeReportCallback extends Labeled {

}
