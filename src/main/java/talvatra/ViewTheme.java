package talvatra;

import java.awt.Color;

/**
 * Styling values for a view: colours, compactness, row height and a cell painter.
 */
public interface ViewTheme {
    Color getSelectionColor();

    Color getTextColor();

    boolean isCompact();

    int getRowHeight();

    CellPainter getStyle();
}
