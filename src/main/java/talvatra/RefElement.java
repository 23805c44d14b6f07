/*
 * A "ref" entry that adds an id property to the inherited key and type. setProperty and
 * getProperty handle "id" through refId and pass every other name to the superclass. getChildren
 * returns a fixed list of the three property names.
 */
package talvatra;

import java.util.Arrays;
import java.util.List;

public final class RefElement extends KeyTypeEntry {
	private static final List attributeNames = Arrays.asList(new String[]{"key", "type", "id"});
	public String refId;
	
	public RefElement() {
		super("ref");
	}

	public final void setProperty(String name, String value) {
		if (name.equals("id")) {
			this.refId = value;
		} else
			super.setProperty(name, value);
	}
	
	public final String getProperty(String name) {
		return name.equals("id") ? this.refId : super.getProperty(name);
	}

	public final List getChildren() {
		return attributeNames;
	}
}
