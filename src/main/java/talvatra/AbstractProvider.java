/*
 * Base status provider whose fetchProperties always returns null and cannot be overridden.
 */
package talvatra;

public abstract class AbstractProvider implements StatusProvider {

    public final GraphicsPainter fetchProperties(final TextBlockLine text) {
        return null;
    }
}
