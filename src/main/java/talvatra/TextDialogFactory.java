/*
 * Creates text area fields that wrap at word boundaries and ask for a 300 by 120 pixel input area;
 * createDefault titles one with the commit message text.
 */
package talvatra;

import java.awt.Dimension;

public final class TextDialogFactory {
  public static TextAreaField createDefault() {
    return create(CommonStrings.commitMessage());
  }

  public static TextAreaField create(String title) {
    TextAreaField sd = new TextAreaField(title);

    sd.setLineWrapping(true);
    sd.setWordWrap(true);

    sd.getInputComponent().setPreferredSize(new Dimension(300, 120));

    return sd;
  }
}
