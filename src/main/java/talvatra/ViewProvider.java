/*
 * Exposes a view's focus group and a hook that may replace its selected item.
 */
package talvatra;

public interface ViewProvider {

    FocusTracker getGroup();

    NodePair2 adjustItem(TextViewport view, NodePair2 selection);

}
