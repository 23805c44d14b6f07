/*
 * Holds the built-in compare view's options in public fields and answers the view's queries from
 * them. writeTo and readFrom use the same six property keys, so saved settings read back into the
 * same places. The ignore-white-space flag is kept in viewModel, not in a field of its own.
 */
package talvatra;

import java.awt.Color;

/**
 * Settings of the built-in compare view: tab size, white space and line numbers, in-line
 * differences and whether white space changes are ignored.
 */
public final class BuiltInComparator implements Persistable, Selectable, ViewTheme {
  /**
   * Active when white space changes are ignored.
   */
  public final ObserverList viewModel = new ObserverList();
  public int tabSize = 4;
  public boolean showWhitespace;
  public boolean showLineNumbers = true;
  public boolean inlineDiff = true;
  public NameGenerationStyle inlineStyle = NameGenerationStyle.CHARACTER;

  /**
   * The frame works on a copy; the copy goes back into the settings when the preferences are
   * stored as defaults.
   */
  public static TaskRunner createSession(BuiltInComparator settings) {
    return new TaskRunner(settings, CompareEditorSettingsFactory.getInstance());
  }

  public static BaseAction createAction(DiffPanels panels, TaskRunner session, ErrorReporter errorReporter, StatusSink sink) {
    return new CompareOperation(panels, session, new TabbedSettingsPanel2(), errorReporter, sink);
  }

  public final boolean isEnabled() {
    return viewModel.active;
  }

  public final NameGenerationStyle getPanel() {
    // Switching inline differences off overrides the chosen style: with inlineDiff false and
    // inlineStyle CHARACTER, the result is OFF.
    return inlineDiff ? inlineStyle : NameGenerationStyle.OFF;
  }

  public final Color getSelectionColor() {
    return Color.black;
  }

  public final Color getTextColor() {
    return Color.lightGray;
  }

  public final boolean isCompact() {
    return showWhitespace;
  }

  public final int getRowHeight() {
    return tabSize;
  }

  public final CellPainter getStyle() {
    // The cast gives the conditional the CellPainter type. When line numbers are hidden, a painter
    // that draws nothing is used.
    return showLineNumbers ? (CellPainter) new DefaultCellPainter() : new NoOpPainter();
  }

  public final void writeTo(PropertySetter2 setter) throws AppException {
    setter.setBooleanValue("ignoreWhitespace", viewModel.active);
    setter.setIntegerValue("tabSize", tabSize);
    setter.setBooleanValue("showWhitespace", showWhitespace);
    setter.setBooleanValue("showLineNumbers", showLineNumbers);
    setter.setBooleanValue("inlineDiff", inlineDiff);
    // The style is written with NameGenerationStyle's own helper, which pairs with the
    // NameGenerationStyle.read call in readFrom.
    NameGenerationStyle.write(setter, "inlineDiffStyle", inlineStyle);
  }

  public final void readFrom(TypedPropertyStore store) throws AppException {
    // Each read falls back to the current value, so a key missing from the store leaves that
    // setting unchanged. The ignore flag is set through setActive instead of being assigned
    // directly.
    viewModel.setActive(store.readBooleanOrDefault("ignoreWhitespace", viewModel.active));
    tabSize = store.readIntOrDefault("tabSize", tabSize);
    showWhitespace = store.readBooleanOrDefault("showWhitespace", showWhitespace);
    showLineNumbers = store.readBooleanOrDefault("showLineNumbers", showLineNumbers);
    inlineDiff = store.readBooleanOrDefault("inlineDiff", inlineDiff);
    inlineStyle = NameGenerationStyle.read(store, "inlineDiffStyle", inlineStyle);
  }
}
