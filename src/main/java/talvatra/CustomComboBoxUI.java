/*
 * Swing look-and-feel delegate for JComboBox that builds on BasicComboBoxUI with its own popup,
 * editor, arrow button, layout and minimum-size rules. When not editable, the arrow button is laid
 * out over the whole inner area and paint draws nothing itself. When editable, a square arrow
 * button sits at the trailing edge beside the editor. The property listener keeps the arrow button
 * and list in step with the combo's editable flag and colours. The static accessors hand protected
 * base-class members to the anonymous listener and layout classes.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxIcon;

public final class CustomComboBoxUI extends BasicComboBoxUI {
   /**
    * Swing's UIManager calls this static factory, so each combo box gets its own instance.
    */
   public static ComponentUI createUI(JComponent c) {
      return new CustomComboBoxUI();
   }

   /**
    * Setting the accessible parent makes assistive technology see the popup as belonging to the
    * combo box.
    */
   public final ComboPopup createPopup() {
      final ListComboPopup basicComboPopup = new ListComboPopup(this.comboBox);
      basicComboPopup.getAccessibleContext().setAccessibleParent(this.comboBox);
      return basicComboPopup;
   }

   public final ComboBoxEditor createEditor() {
      return new ComboEditor.UIResourceEditor();
   }

   public final Dimension getDisplaySize() {
      return super.getDisplaySize();
   }

   /**
    * The arrow button receives the combo, the current value pane and the list, which the
    * non-editable layout depends on; the listener below casts arrowButton back to
    * ComboArrowButton, so this must keep returning that type.
    */
   public final JButton createArrowButton() {
      return new ComboArrowButton(this.comboBox, new MetalComboBoxIcon(), this.comboBox.isEditable(), this.currentValuePane, this.listBox);
   }

   public final PropertyChangeListener createPropertyChangeListener() {
      return new PropertyChangeHandler() {
         public final void propertyChange(PropertyChangeEvent e) {
            // The base handler runs first, so its own updates are done before the arrow button and
            // list are adjusted.
            super.propertyChange(e);
            final String propertyName = e.getPropertyName();
            if (propertyName.equals("editable")) {
               // Focus suppression on the arrow button follows the editable flag, then the combo
               // is repainted to show the change.
               final ComboArrowButton arrowButton = (ComboArrowButton) CustomComboBoxUI.getArrowButtonForPaint(CustomComboBoxUI.this);
               arrowButton.setFocusSuppressed(CustomComboBoxUI.getComboBoxForEditable(CustomComboBoxUI.this).isEditable());
               CustomComboBoxUI.getComboBoxForRepaint(CustomComboBoxUI.this).repaint();
            } else if (propertyName.equals("background")) {
               // Colour changes are copied to the arrow button and the popup list so they match
               // the combo body.
               final Color background = (Color) e.getNewValue();
               CustomComboBoxUI.getArrowButtonForBackground(CustomComboBoxUI.this).setBackground(background);
               CustomComboBoxUI.getListBox(CustomComboBoxUI.this).setBackground(background);
            } else if (propertyName.equals("foreground")) {
               final Color foreground = (Color) e.getNewValue();
               CustomComboBoxUI.getArrowButtonForForeground(CustomComboBoxUI.this).setForeground(foreground);
               CustomComboBoxUI.getListBoxForForeground(CustomComboBoxUI.this).setForeground(foreground);
            }
         }
      };
   }

   public final Dimension getMinimumSize(final JComponent c) {
      // Copies of the cached size are returned, so a caller changing the result cannot alter the
      // cache.
      if (!this.isMinimumSizeDirty) {
         return new Dimension(this.cachedMinimumSize);
      }
      Dimension size;
      // Editable mode adds the combo insets and a square arrow button as wide as the display height.
      if (this.comboBox.isEditable()) {
         final Insets comboBoxInsets = this.comboBox.getInsets();
         final Dimension displaySize = this.getDisplaySize();
         // size and displaySize name the same Dimension, so the additions below all accumulate in
         // it.
         size = displaySize;
         displaySize.width += comboBoxInsets.left + comboBoxInsets.right + displaySize.height;
         displaySize.height += comboBoxInsets.top + comboBoxInsets.bottom;
      } else if (!this.comboBox.isEditable()) {
         // Width adds the combo insets, both button side insets, the button's right inset a second
         // time and the icon width. Example: display 100x20, combo insets 2, button insets 3 and
         // icon width 9 give 100 + 4 + 6 + 3 + 9 = 122 wide and 20 + 4 + 6 = 30 high.
         final ComboArrowButton arrowButton = (ComboArrowButton) this.arrowButton;
         final Insets buttonInsets = arrowButton.getInsets();
         final Insets comboBoxInsets = this.comboBox.getInsets();
         final Dimension displaySize = this.getDisplaySize();
         size = displaySize;
         displaySize.width += comboBoxInsets.left + comboBoxInsets.right;
         size.width += buttonInsets.left + buttonInsets.right;
         size.width += buttonInsets.right + arrowButton.arrowIcon.getIconWidth();
         size.height += comboBoxInsets.top + comboBoxInsets.bottom;
         size.height += buttonInsets.top + buttonInsets.bottom;
      } else {
         size = this.getDisplaySize();
         final Insets insets = this.getInsets();
         final int arrowButtonSize = size.height - (insets.top + insets.bottom);
         size.height += insets.top + insets.bottom;
         size.width += insets.left + insets.right + arrowButtonSize;
      }
      // The result stays cached until the base class marks the minimum size dirty again.
      this.cachedMinimumSize.setSize(size.width, size.height);
      this.isMinimumSizeDirty = false;
      return new Dimension(this.cachedMinimumSize);
   }

   public final LayoutManager createLayoutManager() {
      return new ComboBoxLayoutManager() {
         public final void layoutContainer(final Container parent) {
            // Editable layout: a square button as tall as the inner height at the trailing edge,
            // and the editor in the current-value rectangle. Example: a 120x24 combo with insets 2
            // gives a 20x20 button at x 98 left to right, or at x 2 right to left.
            if (CustomComboBoxUI.getComboBox(CustomComboBoxUI.this).isEditable()) {
               final JComboBox comboBox = (JComboBox) parent;
               final int width = comboBox.getWidth();
               final int height = comboBox.getHeight();
               final Insets insetsOf = CustomComboBoxUI.getInsetsOf(CustomComboBoxUI.this);
               final int arrowButtonSize = height - (insetsOf.top + insetsOf.bottom);
               JButton arrowButton;
               int arrowButtonX;
               if (comboBox.getComponentOrientation().isLeftToRight()) {
                  arrowButton = CustomComboBoxUI.getArrowButtonLtr(CustomComboBoxUI.this);
                  arrowButtonX = width - (insetsOf.right + arrowButtonSize);
               } else {
                  arrowButton = CustomComboBoxUI.getArrowButtonRtl(CustomComboBoxUI.this);
                  arrowButtonX = insetsOf.left;
               }
               arrowButton.setBounds(arrowButtonX, insetsOf.top, arrowButtonSize, arrowButtonSize);
               CustomComboBoxUI.getEditorComponent(CustomComboBoxUI.this).setBounds(CustomComboBoxUI.getCurrentValueBounds(CustomComboBoxUI.this));
            } else if (CustomComboBoxUI.getArrowButtonForEditable(CustomComboBoxUI.this) != null) {
               // Non-editable layout: the arrow button fills everything inside the insets, 116x20
               // at (2,2) for a 120x24 combo with insets 2, and no editor is placed.
               final Insets insets = CustomComboBoxUI.getComboBoxForLayout(CustomComboBoxUI.this).getInsets();
               final int width = CustomComboBoxUI.getComboBoxForWidth(CustomComboBoxUI.this).getWidth();
               final int height = CustomComboBoxUI.getComboBoxForHeight(CustomComboBoxUI.this).getHeight();
               CustomComboBoxUI.getArrowButtonForBounds(CustomComboBoxUI.this).setBounds(insets.left, insets.top, width - (insets.left + insets.right), height - (insets.top + insets.bottom));
            }
         }
      };
   }

   /**
    * Left empty, so the combo body shows only what its child components paint, chiefly the arrow
    * button that covers it when not editable.
    */
   public final void paint(final Graphics g, final JComponent c) {
   }

   /**
    * Each static accessor returns one protected member of the given UI; several return the same
    * field under different names for the anonymous classes above.
    */
   public static JComboBox getComboBox(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.comboBox;
   }

   public static Insets getInsetsOf(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.getInsets();
   }

   public static JButton getArrowButtonLtr(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.arrowButton;
   }

   public static JButton getArrowButtonRtl(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.arrowButton;
   }

   public static Rectangle getCurrentValueBounds(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.rectangleForCurrentValue();
   }

   public static Component getEditorComponent(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.editor;
   }

   public static JButton getArrowButtonForEditable(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.arrowButton;
   }

   public static JComboBox getComboBoxForLayout(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.comboBox;
   }

   public static JComboBox getComboBoxForWidth(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.comboBox;
   }

   public static JComboBox getComboBoxForHeight(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.comboBox;
   }

   public static JButton getArrowButtonForBounds(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.arrowButton;
   }

   public static JButton getArrowButtonForPaint(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.arrowButton;
   }

   public static JComboBox getComboBoxForEditable(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.comboBox;
   }

   public static JComboBox getComboBoxForRepaint(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.comboBox;
   }

   public static JButton getArrowButtonForBackground(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.arrowButton;
   }

   public static JList getListBox(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.listBox;
   }

   public static JButton getArrowButtonForForeground(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.arrowButton;
   }

   public static JList getListBoxForForeground(final CustomComboBoxUI customComboBoxUI) {
      return customComboBoxUI.listBox;
   }

}
