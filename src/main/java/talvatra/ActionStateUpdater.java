/*
 * Keeps a cut action and a copy action enabled only while the focused tab of a tab group has an
 * enabled text area and a selection that the resolver can map. The constructor subscribes this
 * object to change, focus, caret and update events of every tab present at that moment, and to the
 * group itself. Every one of those callbacks funnels into updateEnabledState. The actions are
 * attached afterwards through one-shot setters, and until then the recompute simply skips them.
 * runCut and runCopy resolve the focused tab to a node pair, open it through DialogFocus and then
 * recompute.
 */
package talvatra;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ActionStateUpdater implements ChangeListener, CaretListener, FocusListener, Performable, Refreshable {
	private final ViewProvider tabs;
	private BaseAction cutAction;
	private BaseAction copyAction;
	private final NodeMapper2 selectionResolver;

	/**
	 * Uses a ListingProvider as the selection resolver.
	 */
	public static ActionStateUpdater create(ViewProvider target) {
		return new ActionStateUpdater(target, new ListingProvider());
	}

	public static ActionStateUpdater create(ViewProvider target, NodeMapper2 selectionResolver) {
		return new ActionStateUpdater(target, selectionResolver);
	}

	private ActionStateUpdater(ViewProvider tabs, NodeMapper2 sourceResolver) {
		this.tabs = tabs;
		this.selectionResolver = sourceResolver;
		// Only tabs already in the group get listeners here; a tab added later gets none from this
		// loop.
		Iterator group = tabs.getGroup().getItems();
		while (group.hasNext()) {
			TextViewport tab = (TextViewport)group.next();
			tab.addChangeListener(this);
			tab.textArea.addFocusListener(this);
			tab.textArea.addCaretListener(this);
			tab.textArea.addUpdateListener(this);
		}
		tabs.getGroup().addListener(this);
	}

	public void stateChanged(ChangeEvent e) {
		updateEnabledState();
	}//end of method stateChanged()

	public void caretUpdate(CaretEvent e) {
		updateEnabledState();
	}

	public void focusGained(FocusEvent e) {
		updateEnabledState();
	}

	public void focusLost(FocusEvent e) {
		updateEnabledState();
	}

	public void perform() {
		updateEnabledState();
	}

	public void refresh() {
		updateEnabledState();
	}

	/**
	 * May be called once, since a second call trips the assertion on the already set field. Events
	 * that arrive before this call leave the cut action untouched.
	 */
	public void setCutAction(BaseAction action) {
		Assertions2.isTrue(cutAction == null);
		cutAction = action;
	}

	public void setCopyAction(BaseAction action) {
		Assertions2.isTrue(copyAction == null);
		copyAction = action;
	}

	/**
	 * Registers the action under commandKey in each current tab's action map and maps the
	 * keystroke to that key in the text area's default input map, so the keystroke reaches the
	 * action only while that text area has focus.
	 */
	public void bindKey(String commandKey, KeyStroke keyStroke, BaseAction action) {
		Iterator group = tabs.getGroup().getItems();
		while (group.hasNext()) {
			TextViewport tab = (TextViewport)group.next();
			tab.textArea.getActionMap().put(commandKey, action);
			InputMap textAreaMap = tab.textArea.getInputMap();
			textAreaMap.put(keyStroke, commandKey);
		}
	}

	/**
	 * Both flags need a focused tab whose text area is enabled. The cut flag also needs mapTarget
	 * to return non-null, and the copy flag needs mapSource to. With no focused tab, both attached
	 * actions are disabled.
	 */
	public void updateEnabledState() {
		TextViewport tab = tabs.getGroup().getFocused();
		if (cutAction != null) {
			boolean cutEnabled = tab != null && tab.textArea.isEnabled() && selectionResolver.mapTarget(tab) != null;
			cutAction.setEnabled(cutEnabled);
		}
		if (copyAction != null) {
			boolean copyEnabled = tab != null && tab.textArea.isEnabled() && selectionResolver.mapSource(tab) != null;
			copyAction.setEnabled(copyEnabled);
		}
	}//end of method updateEnabledState()

	/**
	 * Returns quietly when there is no focused tab or no resolvable pair; otherwise it shows the
	 * pair and then recomputes enablement.
	 */
	public void runCut() {
		TextViewport tab = tabs.getGroup().getFocused();
		if (tab == null)
			return;

		NodePair2 view = selectionResolver.mapSource(tab);
		if (view == null)
			return;

		DialogFocus.showAndFocus(tabs, view);
		updateEnabledState();
	}

	/**
	 * Same guard-and-show sequence as runCut, using mapTarget for the lookup.
	 */
	public void runCopy() {
		TextViewport tab = tabs.getGroup().getFocused();
		if (tab == null)
			return;

		NodePair2 view = selectionResolver.mapTarget(tab);
		if (view == null)
			return;

		DialogFocus.showAndFocus(tabs, view);
		updateEnabledState();
	}

}
