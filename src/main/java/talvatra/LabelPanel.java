/*
 * Shows a transparent step list: a header row, then one icon label per added view. The selected
 * view's label is marked with an alternate icon.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public final class LabelPanel extends JPanel {
	private final Map labels;
	private final LayoutBuilder layout;
	private JLabel selectedLabel;

	private static final Border labelBorder = new EmptyBorder(1, 2, 1, 2);

	public LabelPanel() {
		this.labels = new HashMap();
		this.layout = new LayoutBuilder(this);
		this.layout.addColumn();
		this.setOpaque(false);
		this.layout.add(BorderedLabel.createHeaderLabel(UiStrings.getStepsText()), this.layout.nextRow(), 0);
		this.layout.addRow(4);
	}

	public final void selectLabel(DockableView view) {
		JLabel label;
		// Views that were never added are ignored and the current selection stays. Otherwise the
		// previous label reverts to the normal icon before the new one gets the alternate icon.
		if ((label = (JLabel) this.labels.get(view)) == null) {
			return;
		} else {
			if (this.selectedLabel != null) {
				this.selectedLabel.setIcon(IconRegistry.getWizardStepIcon());
			}

			this.selectedLabel = label;
			label.setIcon(IconRegistry.getWizardStepIconAlt());
		}
	}

	public final void addLabel(DockableView view) {
		this.layout.addRow(2);
		JLabel label;
		(label = new JLabel(view.getTitle())).setIcon(IconRegistry.getWizardStepIcon());
		label.setOpaque(false);
		label.setBorder(labelBorder);
		// Adding the same view again replaces its map entry, so only the newest label can be
		// selected, while the older label stays in the layout.
		this.labels.put(view, label);
		this.layout.add(label, this.layout.nextRow(), 0);
	}
}
