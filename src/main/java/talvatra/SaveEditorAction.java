/*
 * The merge editor's save action. It writes the editor's document to the OutputFile through the
 * BomAwareCodec given by setOutput, and tracks unsaved changes by comparing the undo manager's
 * state with a private token recorded after each successful save. Document and update events
 * recompute whether the action is enabled. canClose asks the user about unsaved changes before the
 * editor closes. Until setOutput supplies a file, perform2 returns early and the action stays
 * disabled.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Writer;

import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class SaveEditorAction extends BaseAction implements DocumentListener, Performable {
  private final MergeEditorPanel editorPanel;
  private final StatusSink sink;
  /**
   * The mark passed to saveState and hasChangedSince; no other code can reach it.
   */
  private final Object stateToken = new Object();
  private OutputFile outputFile;
  private BomAwareCodec contentWriter;

  public SaveEditorAction(MergeEditorPanel editorPanel, StatusSink sink) {
    Assertions2.notNull(editorPanel);
    Assertions2.notNull(sink);
    this.editorPanel = editorPanel;
    this.sink = sink;
    this.setName(SaveStrings.saveLabel());
    ActionProperties.setAccelerator(this, KeyStroke.getKeyStroke(KeyEvent.VK_S, Accelerators.acceleratorModifier));
    this.setDescription(SaveStrings.saveDescription());
  }

  public final void perform2() {
    // With no output file, saving is skipped.
    if (this.outputFile == null) {
      return;
    }

    this.save();
  }

  public final void changedUpdate(DocumentEvent e) {
    this.updateEnabled();
  }

  public final void insertUpdate(DocumentEvent e) {
    this.updateEnabled();
  }

  public final void removeUpdate(DocumentEvent e) {
    this.updateEnabled();
  }

  public final void perform() {
    this.updateEnabled();
  }

  public final void setOutput(OutputFile outputFile, BomAwareCodec contentWriter) {
    Assertions2.notNull(contentWriter);
    this.outputFile = outputFile;
    this.contentWriter = contentWriter;
    this.setEnabled(outputFile != null);
    this.updateEnabled();
    UndoManager undoManager = this.editorPanel.getUndoManager();
    undoManager.editor.addUpdateListener(this);
    // Each call adds this action as a listener again, both to the editor and to the editor's
    // current document.
    undoManager.editor.getDocument().addDocumentListener(this);
  }

  public final boolean canClose() {
    // The user is asked only when an output file is set and the document has changed since the
    // last save.
    if (this.outputFile != null && this.editorPanel.getUndoManager().hasChangedSince(this.stateToken)) {
      int action = this.sink.compareAll(SaveStrings.saveConfirmMessage(), this.getName(), SaveStrings.saveButtonLabel(), SaveStrings.discardButtonLabel());
      // On answer 8 it saves, and allows closing only if that cleared the change; a failed save
      // leaves the document changed, so the result is false. Answer 4 allows closing without
      // saving, and any other answer keeps the editor open.
      if (action == 8) {
        this.save();
        return !this.editorPanel.getUndoManager().hasChangedSince(this.stateToken);
      } else {
        return action == 4;
      }
    } else {
      return true;
    }
  }

  private void save() {
    try {
      // The codec's writer wraps a fresh FileOutputStream, which replaces the file's content;
      // try-with-resources closes it even if writeAll throws.
      try (Writer writer = this.contentWriter.openWriter(this.outputFile.openStream())) {
        TemplateWriter.writeAll(this.editorPanel.tablePanel.view.textArea.getDocument(), writer, this.contentWriter);
        writer.close();
      }
      this.editorPanel.callbacks.onCancel();
      // Runs only after a successful write: it records the undo state under stateToken, the mark
      // that canClose and updateEnabled compare against.
      this.editorPanel.getUndoManager().saveState(this.stateToken);
      this.updateEnabled();
    } catch (IOException e) {
      // On an IOException the state is not recorded, so the document still counts as changed.
      this.editorPanel.callbacks.onError(e);
    }
  }

  private void updateEnabled() {
    if (this.outputFile == null) {
      this.setEnabled(false);
    } else {
      // The action is enabled exactly when there are changes since stateToken, and the same flag
      // goes to callbacks.setBusy.
      boolean enabled = this.editorPanel.getUndoManager().hasChangedSince(this.stateToken);
      this.setEnabled(enabled);
      this.editorPanel.callbacks.setBusy(enabled);
    }
  }
}
