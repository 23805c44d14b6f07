/*
 * Renders tree nodes as a label showing the icon of a SelectableItem2 and the name of a Named,
 * falling back to String.valueOf. Colours come from the Tree.* UIManager keys, chosen by selection
 * and focus. getTreeCellRendererComponent stores the selected and focus flags and sets text, icon
 * and foreground. paint then uses the same stored flags to fill the background beside the icon and
 * draw a dashed focus rectangle before the label paints itself. iconFor, textFor and textColorFor
 * are public and can be overridden to change what a node shows.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.tree.TreeCellRenderer;

public class LabelTreeCellRenderer extends JLabel implements TreeCellRenderer {
  
  private boolean selected;
  /**
   * Stored by getTreeCellRendererComponent and read in paint and pickColor, so both calls must see
   * the same renderer state.
   */
  public boolean hasFocus;
  private boolean drawsFocusBorderAroundIcon;
  
  private Color selectionForeground;
  private Color textForeground;
  private Color nofocusForeground;
  
  private Color selectionBackground;
  private Color textBackground;
  private Color nofocusBackground;
  
  private Color selectionBorderColor;
  
  public LabelTreeCellRenderer() {
    this.setHorizontalAlignment(SwingConstants.LEFT);

    this.selectionForeground = UIManager.getColor("Tree.selectionForeground");
    this.textForeground = UIManager.getColor("Tree.textForeground");
    this.selectionBackground = UIManager.getColor("Tree.selectionBackground");
    this.textBackground = UIManager.getColor("Tree.textBackground");
    
    this.nofocusBackground = UIManager.getColor("Tree.nofocusBackground");
    // Falls back to the selection colour, so a selected row still stands out when the tree lacks
    // focus.
    if (this.nofocusBackground == null)
      this.nofocusBackground = this.selectionBackground;
    this.nofocusForeground = UIManager.getColor("Tree.nofocusForeground");
    if (this.nofocusForeground == null)
      this.nofocusForeground = this.selectionForeground;
    
    this.selectionBorderColor = UIManager.getColor("Tree.selectionBorderColor");
    
    Boolean drawsFocusBorderAround = (Boolean) UIManager.get("Tree.drawsFocusBorderAroundIcon");
    // A missing key counts as false.
    this.drawsFocusBorderAroundIcon = drawsFocusBorderAround != null && drawsFocusBorderAround.booleanValue();
    
    this.setBorder(new EmptyBorder(0, 2, 1, 0));
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // Hooks are called before the flags are stored, so an override cannot rely on the selected and
    // hasFocus fields of this call.
    Icon icon = this.iconFor(value, expanded, selected);
    String text = this.textFor(value);
    Color textColor = this.textColorFor(value);

    this.hasFocus = hasFocus;
    this.selected = selected;
    
    this.setText(text);
    this.setEnabled(tree.isEnabled());
    this.setIcon(icon);
    // Using the same icon when disabled keeps the node's icon when the tree is disabled.
    this.setDisabledIcon(icon);
    
    // The colour from textColorFor is used only for unselected rows; selected rows use the
    // selection or no-focus colour.
    Color foreground = this.pickColor(textColor, this.selectionForeground, this.nofocusForeground);
    this.setForeground(foreground);
    
    return this;
  }

  public void paint(Graphics g) {
    // For unselected rows the background is textBackground, or else the label's own background
    // when textBackground is null.
    Color selectionBnd = this.textBackground != null ? this.textBackground : this.getBackground();
    Color background = this.pickColor(selectionBnd, this.selectionBackground, this.nofocusBackground);
    
    int imageOffset = -1;
    if (background != null) {
      // The fill starts after the icon, so the icon area is left unpainted; for a 16-pixel icon
      // and a gap of 4 it starts at x 19.
      imageOffset = this.iconSpace();
      g.setColor(background);
      g.fillRect(imageOffset, 0, this.getWidth() - 1 - imageOffset, this.getHeight());
    }
    if (this.hasFocus && this.isEnabled()) {
      if (this.drawsFocusBorderAroundIcon) {
        // When the look and feel asks for it, the focus rectangle starts at x 0 and encloses the
        // icon too.
        imageOffset = 0;
      } else if (imageOffset == -1) {
        // Computed here only when no background fill ran above.
        imageOffset = this.iconSpace();
      }
      if (this.selectionBorderColor != null) {
        g.setColor(this.selectionBorderColor);
        BasicGraphicsUtils.drawDashedRect(g, imageOffset, 0, this.getWidth() - 1 - imageOffset, this.getHeight());
      }
    }
    super.paint(g);
  }
  
  public void setBackground(Color color) {
    // A look-and-feel default colour is replaced by null, so only a background set explicitly by
    // code is kept and used in paint.
    if (color instanceof ColorUIResource)
      color = null;
    super.setBackground(color);
  }

  public Dimension getPreferredSize() {
    Dimension dimension = super.getPreferredSize();
    // Adds 3 pixels to the label's preferred width; a null size stays null.
    return dimension != null ? new Dimension(dimension.width + 3, dimension.height) : null;
  }
  
  public Icon iconFor(Object value, boolean expanded, boolean selected) {
    return value instanceof SelectableItem2 ? ((SelectableItem2) value).getIcon() : null;
  }
  
  public String textFor(Object value) {
    return value instanceof Named ? ((Named) value).getName() : String.valueOf(value);
  }
  
  public Color textColorFor(Object value) {
    return this.textForeground;
  }
  
  /**
   * A selected row gets the selection colour only while the renderer is enabled and has focus, and
   * the no-focus colour otherwise; an unselected row gets nonSelection.
   */
  private Color pickColor(Color nonSelection, Color selection, Color noFocus) {
    Color result;
    if (this.selected) {
      if (this.isEnabled() && this.hasFocus)
        result = selection;
      else
        result = noFocus;
    } else {
      result = nonSelection;
    }
    return result;
  }
  
  /**
   * Returns the icon width plus the icon-text gap minus one, never adding a negative gap; it is 0
   * when there is no icon or the text is null.
   */
  private int iconSpace() {
    int result;
    Icon icon = this.getIcon();
    if (icon != null && getText() != null)
      result = icon.getIconWidth() + Math.max(0, this.getIconTextGap() - 1);
    else
      result = 0;
    return result;
  }
}
