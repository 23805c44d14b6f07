/*
 * Mutable holder for one AvlNode in a public field, which is null until set.
 */
package talvatra;

public final class ViewHolder {
    public AvlNode view;
}
