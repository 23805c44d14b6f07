/*
 * Shows documentation search results in a single-selection JList and makes the help browser
 * navigate to whatever result the user selects. showResults replaces the list contents, and the
 * listener installed at construction reacts to the resulting selection changes.
 */
package talvatra;

import java.util.Collection;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list for showing documentation search results.
 *
 */
public final class SearchResultsList {
    public final JList resultList = new JList();
    private HelpBrowser selectionHandler;

    /**
     * Creates a new SearchResultsList.
     *
     * @param helpBrowser the help browser to navigate, when a result is selected
     */
    public SearchResultsList(HelpBrowser helpBrowser) {
        Assertions2.notNull(helpBrowser);
        this.selectionHandler = helpBrowser;

        resultList.setCellRenderer(new SearchResultRenderer());
        installListeners();
    }

    /**
     * Shows the specified results of a documentation search.
     *
     * @param collection the results
     */
    public final void showResults(Collection collection) {
        // Results are sorted by EntryComparator5; when the comparator ranks two results equal,
        // only the first one added is kept.
        SortedSet results = new TreeSet(new EntryComparator5());
        results.addAll(collection);
        resultList.setListData(results.toArray(new SearchResult[0]));
        // The list is replaced first, so an empty result clears the old entries before the info
        // message appears.
        if (collection.isEmpty()) {
            DialogUtils.showInfo("No matching documents found.", "Search Result", null);
        }
    }

    private void installListeners() {
        resultList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultList.addListSelectionListener(
                new ListSelectionListener() {
                    public final void valueChanged(ListSelectionEvent e) {
                        // Only the final event of an adjusting sequence navigates, and a cleared
                        // selection yields null and is ignored.
                        if (e.getValueIsAdjusting()) return;
                        SearchResult searchResult = (SearchResult) SearchResultsList.getResultList(SearchResultsList.this).getSelectedValue();
                        if (searchResult == null) return;
                        SearchResultsList.getSelectionHandler(SearchResultsList.this).navigateTo(searchResult.location);
                    }
                }
        );
    }

    /**
     * Static accessors that the anonymous listener uses to reach this instance's fields.
     */
    public static JList getResultList(SearchResultsList list) {
        return list.resultList;
    }

    public static HelpBrowser getSelectionHandler(SearchResultsList list) {
        return list.selectionHandler;
    }
}
