/*
 * Keeps a shared width in step with a scroll pane: on every resize it copies the pane's current
 * width into the GroupSizeHolder that LayoutHost returns for the owner's outer component.
 */
package talvatra;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public final class PanelResizeListener extends ComponentAdapter {

	public final ResizeOwner owner;
	
	public final ScrollPane panel;
	
	public PanelResizeListener(ResizeOwner owner, ScrollPane panel) {
        this.owner = owner;
        this.panel = panel;
	}
	
	@Override
    public final void componentResized(ComponentEvent event) {
        final GroupSizeHolder sizeHolder = LayoutHost.getSizeHolder(owner.outer);
        sizeHolder.width = panel.getWidth();
    }
}
