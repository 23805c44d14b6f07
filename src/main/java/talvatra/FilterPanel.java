/*
 * A search panel: a text field above a scrolling list of results. Pressing Enter in the field runs
 * the query through the SearchService and passes the results to the list presenter. Searching
 * happens only on Enter, not while the user types.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

public final class FilterPanel {
  private final TextInputField filterField;
  private final SearchService filterModel;
  private final SearchResultsList listPresenter;
  private final LayoutBuilder panel;

  public FilterPanel(SearchService filterModel, HelpBrowser browser) {
    Assertions2.notNull(filterModel);
    Assertions2.notNull(browser);
    this.filterModel = filterModel;
    this.listPresenter = new SearchResultsList(browser);
    this.filterField = new TextInputField(UiStrings.getSearchForText());
    // The listener only reacts to VK_ENTER, and it calls through the static handleEnter because
    // this is an anonymous inner class.
    this.filterField.getInputComponent().addKeyListener(new KeyAdapter() {
      public final void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
          FilterPanel.handleEnter(FilterPanel.this);
        }
      }
    });
    // 150x100 is the size requested for the results area.
    ScrollPane helpScrollPane = ScrollPane.create(this.listPresenter.resultList, new Dimension(150, 100));
    this.panel = new LayoutBuilder();
    this.panel.begin();
    this.panel.addGap();
    this.panel.nextLine();
    this.panel.addColumnSpacing();
    this.panel.addRowGap();
    LayoutBuilder layoutBuilder = this.panel;
    layoutBuilder.addSpacer();
    this.panel.add(this.filterField, 0, 0);
    this.panel.add(helpScrollPane, 2, 0, 1, 3);
  }

  public final JComponent getPanel() {
    return this.panel.panel;
  }

  private void applyFilter() {
    String text;
    // A null field value is searched as the empty string.
    if ((text = this.filterField.getText()) == null) {
      text = "";
    }
    SearchResults results = this.filterModel.search(text);
    this.listPresenter.showResults(results);
  }

  public static void handleEnter(FilterPanel filterPanel) {
    filterPanel.applyFilter();
  }
}
