/*
 * A closed set of five styles, each pairing a persisted key, a display description and a strategy
 * object. write stores a style as its key string. read maps a stored key back to the matching
 * constant and falls back to the given default when there is no key or the key is unknown.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NameGenerationStyle
	implements Named
{
	public static final NameGenerationStyle CHARACTER = new NameGenerationStyle("character", "Character-based", new ChangeListProvider2());
	public static final NameGenerationStyle ALPHANUMERIC = new NameGenerationStyle("alphanumeric", "Alphanumeric words", new TextDiffer(
			new AlphanumericFilter(), new AlphanumericFilter()));
	public static final NameGenerationStyle JAVA = new NameGenerationStyle("java", "Java identifiers", new TextDiffer(
			new WildcardPairMatcher("$_"), new CamelCaseMatcher("$_")));
	public static final NameGenerationStyle CPP = new NameGenerationStyle("cpp", "C identifiers", new TextDiffer(
			new WildcardPairMatcher("_"), new CamelCaseMatcher("_")));
	public static final NameGenerationStyle OFF = new NameGenerationStyle("off", "Off", new DisabledStrategy());

	private final String key;
	private final String description;

	public final RepositoryAccess strategy;


	/**
	 * Builds a new list on each call; because the keys are distinct, the search order in read does
	 * not change the result.
	 */
	private static List allValues()
	{
		List result = new ArrayList();
		result.add(CHARACTER);
		result.add(ALPHANUMERIC);
		result.add(JAVA);
		result.add(CPP);
		result.add(OFF);

		return result;
	}

	/**
	 * value must not be null, since its key is read directly.
	 */
	public static void write(PropertySetter2 setter, String key, NameGenerationStyle value)
		throws AppException
	{
		setter.setStringValue(key, value.key);
	}

	public static NameGenerationStyle read(TypedPropertyStore store, String key, NameGenerationStyle defaultValue)
		throws AppException
	{
		// The default's key, or null when there is no default, is the fallback passed to the
		// store. A stored "java" then yields JAVA, and a key matching no constant yields
		// defaultValue.
		String storedKey = store.readStringOrDefault(key, defaultValue != null ? defaultValue.key : null);

		if (storedKey == null) {
			return defaultValue;
		}

		for (Iterator iterator = allValues().iterator(); iterator.hasNext();) {
			NameGenerationStyle value = (NameGenerationStyle) iterator.next();

			if (value.key.equals(storedKey)) {
				return value;
			}
		}

		return defaultValue;
	}

	private NameGenerationStyle(String key, String description, RepositoryAccess strategy)
	{
		this.key = key;
		this.description = description;

		this.strategy = strategy;
	}

	/**
	 * Returns the description, not the persisted key.
	 */
	public String getName()
	{
		return this.description;
	}
}
