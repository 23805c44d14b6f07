/*
 * Abstract command base that only forwards an optional action name to BaseCommand2.
 */
package talvatra;

public abstract class AbstractTextBase extends BaseCommand2 {

    public AbstractTextBase() {
    }

    public AbstractTextBase(String cleanupActionName2) {
        super(cleanupActionName2);
    }

}
