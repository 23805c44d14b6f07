/*
 * Fixed set of line-ending modes, each with an id and a display name (null for AS_IS). Each
 * constructor call appends to REGISTRY, so ALL_VALUES lists the five constants in declaration
 * order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LineEnding extends ModeBase {

	private static final List REGISTRY = new ArrayList();
	
	public static final List ALL_VALUES;
	
	public static final LineEnding AS_IS = new LineEnding("as-is", null);
	
	public static final LineEnding LF = new LineEnding("lf", "LF");
	
	public static final LineEnding CR = new LineEnding("cr", "CR");
	
	public static final LineEnding CRLF = new LineEnding("crlf", "CRLF");
	
	public static final LineEnding NATIVE = new LineEnding("native", "native");
	
	public final String displayName;
	
	private LineEnding(final String id, final String name) {
		super(id);
		// REGISTRY must be declared above the constants because static initializers run in textual
		// order and this call needs the list to exist.
		REGISTRY.add(this);
		this.displayName = name;
	}
	
	static {
		ALL_VALUES = Collections.unmodifiableList(REGISTRY);
	}
}
