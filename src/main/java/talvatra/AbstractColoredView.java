package talvatra;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Base class for viewers that use the background color to display information.
 *
 */
public abstract class AbstractColoredView implements Named {
    /**
     * Required to be non-null; update repaints through it.
     */
    private final RepositoryBrowserFrame owner;

    /**
     * Returns the background color that the viewer wants to display for the specified item.
     *
     * @param info an item
     * @return the background color
     */
    public abstract Color getColor(RevisionInfo info);

    /**
     * Creates the viewer.
     *
     * @return the viewer component
     */
    public abstract JComponent createComponent();

    /**
     * Triggers reload of viewer state.
     */    
    public abstract void refresh();

    /**
     * Creates a viewer.
     *
     * @param viewportHandler the parent window
     */
    public AbstractColoredView(RepositoryBrowserFrame viewportHandler) {
        Assertions2.notNull(viewportHandler);
        this.owner = viewportHandler;
    }

    /**
     * Repaints the owner's whole view rather than only this viewer's component.
     */
    public final void update() {
        owner.repaintView();
    }
}
