/*
 * Mutable holder of public fields that are passed around together; it has no behaviour of its own.
 */
package talvatra;

public final class OptionsHolder {
    public MimeProperty target;
    public LineEnding2 source;
    public StatusFlags options;
    public boolean recursive;
    public boolean force;
}
