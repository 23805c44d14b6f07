/*
 * Fixed policy that always reports itself disabled and returns NameGenerationStyle.CHARACTER.
 */
package talvatra;

public final class DefaultStatusPolicy implements Selectable {
    public final boolean isEnabled() {
        return false;
    }

    public final NameGenerationStyle getPanel() {
        return NameGenerationStyle.CHARACTER;
    }
}
