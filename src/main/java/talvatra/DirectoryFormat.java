/*
 * Conversion contract between a value and its text for a formatted field, plus the document,
 * column count and alignment used to display it.
 */
package talvatra;

import java.text.ParseException;

import javax.swing.text.Document;

public interface DirectoryFormat {
	String toText(Object value);
	
	Object fromText(String inputText) throws ParseException;
	
	Document getDocument();
	
  int getColumns();

  TextAlignment getDisplayMode();
}
