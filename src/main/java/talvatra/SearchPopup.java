/*
 * Tooltip-styled panel on the popup layer that shows a "Search For:" label next to a search field.
 * Each key goes to the field first, and only an event the field consumed leads to a new findMatch
 * on the owner. The key decides the start index and direction of that search. updateSelection then
 * either turns the text red when nothing matches or selects the found index in the owner.
 */
package talvatra;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public final class SearchPopup extends JPanel
{
    private final JLayeredPane layeredPane;
    private final SearchField searchField;
    private final TypeAheadSearch owner;
    /**
     * Index of the last match; -1 before any search succeeds, and negative after a failed one.
     */
    private int selectedIndex = -1;

    public SearchPopup(TypeAheadSearch owner, JLayeredPane layeredPane, String searchString,
        int currentIndex)
    {
        Assertions2.notNull(owner);
        Assertions2.notNull(layeredPane);

        this.owner = owner;
        this.layeredPane = layeredPane;

        searchField = new SearchField(owner);
        searchField.setText(searchString);

        // The panel adds itself to the layered pane here; removeFromLayer takes it out again.
        layeredPane.add(this, JLayeredPane.POPUP_LAYER);

        setBorder(UIManager.getBorder("ToolTip.border"));
        setOpaque(true);
        setBackground(UIManager.getColor("ToolTip.background"));

        LayoutBuilder builder;

        (builder = new LayoutBuilder(this)).begin();
        builder.add(new JLabel("Search For:"), 0, builder.currentRow());
        builder.addColumn();
        builder.add(searchField, 0, builder.currentRow());

        // The first search starts one before the current index and goes forward, so the current
        // item itself can match, e.g. current index 5 searches from 4.
        updateSelection(owner.findMatch(searchString, currentIndex - 1, 1));
    }

    public final void processKeyEvent(KeyEvent e)
    {
        searchField.processKeyEvent(e);

        if (!e.isConsumed())
            return;

        // A popup already taken off its layer, e.g. after Escape dismissed it, searches no more.
        if (getParent() == null)
            return;

        int keyCode = e.getKeyCode();
        String searchString = searchField.getText();
        int index;
        TypeAheadSearch owner;
        int direction;

        if (keyCode == KeyEvent.VK_UP)
        {
            owner = this.owner;
            index = selectedIndex;
            direction = -1;
        }
        else if (keyCode == KeyEvent.VK_DOWN)
        {
            owner = this.owner;
            index = selectedIndex;
            direction = 1;
        }
        else if (keyCode == KeyEvent.VK_HOME)
        {
            owner = this.owner;
            // Home searches forward from -1, so the search starts at the first item; End searches
            // backward from 0.
            index = -1;
            direction = 1;
        }
        else if (keyCode == KeyEvent.VK_END)
        {
            owner = this.owner;
            index = 0;
            direction = -1;
        }
        else
        {
            // Edited text searches forward from one before the current match, so that match stays
            // selected if it still fits; Math.max keeps a start of -1, e.g. a selection of -1
            // gives -2 and then -1.
            index = Math.max(selectedIndex - 1, -1);

            owner = this.owner;
            direction = 1;
        }

        updateSelection(owner.findMatch(searchString, index, direction));
    }

    private void updateSelection(int index)
    {
        // A failed search keeps the owner's selection but stores the negative index, so the next
        // Up or Down starts from it.
        if (index < 0)
            searchField.setForeground(Color.red);
        else if (selectedIndex != index)
        {
            searchField.setForeground(UIManager.getColor("ToolTip.foreground"));
            owner.selectIndex(index);
        }

        selectedIndex = index;

        // Resized to its preferred size after each search, since the text width may have changed.
        setSize(getPreferredSize());
        validate();
    }

    public final void removeFromLayer()
    {
        layeredPane.remove(this);
        layeredPane.validate();
        layeredPane.repaint();
    }
}
