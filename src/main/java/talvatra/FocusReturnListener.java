/*
 * One-shot focus listener for the rename dialog. On the first focus gain it stores the component
 * that gave up focus as the dialog's previous focus owner, then detaches so later focus changes
 * cannot overwrite that value. A null opposite component, as when focus comes from outside the
 * application, is not stored.
 */
package talvatra;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public final class FocusReturnListener extends FocusAdapter {
  public final RenameSupport.RenameDialog owner;

  public FocusReturnListener(RenameSupport.RenameDialog renameDialog) {
    this.owner = renameDialog;
  }

  public final void focusGained(FocusEvent event) {
    Component previous = event.getOppositeComponent();
    if (previous != null) {
      RenameSupport.RenameDialog.setPreviousFocusOwner(this.owner, previous);
    }

    event.getComponent().removeFocusListener(this);
  }

}
