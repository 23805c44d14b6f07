/*
 * Parses one HTML help page into a keyword index while the constructor runs. The parse callback
 * feeds tags and text into startTag, endTag, addText and readMeta, which share the current heading
 * weight and the in-title flag. Title text becomes the document's title, and a meta entry named
 * qhelpkey becomes its description. Body words become one KeywordRef per distinct word, and A tags
 * add their href values to the link set.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

public final class HelpPageParser
{
	private static final MessageLog log = LogProvider.getLogger("q.help.parser");

	public final UrlReference document;
	private final Set links = new HashSet();
	private final Map entries = new HashMap();
	private final WordSplitter tokenizer = new WordSplitter();
	private String title = "";
	private boolean inTitle;
	/**
	 * Weight added per word occurrence: 0.001 for body text, raised inside H1, H2 and H3.
	 */
	private double weight = 0.001;

	public final Set getEntries()
	{
		// Returns a snapshot of the keyword refs; later changes to the map do not show in it.
		return Collections.unmodifiableSet(new HashSet(entries.values()));
	}

	public final Set getLinks()
	{
		// An unmodifiable view over the live link set, not a copy.
		return Collections.unmodifiableSet(links);
	}

	public final void endTag(HTML.Tag tag)
	{
		if (tag.equals(HTML.Tag.TITLE))
		{
			inTitle = false;
			// Title text is only published when the TITLE tag closes.
			document.title = title;
		}
		else if (tag.equals(HTML.Tag.H1) || tag.equals(HTML.Tag.H2) || tag.equals(HTML.Tag.H3))
		{
			// Closing any of H1, H2 or H3 returns the weight to the baseline, even when headings
			// are nested.
			weight = 0.001;
		}
	}

	public final void readMeta(HTML.Tag tag, MutableAttributeSet mutableattributeset)
	{
		if (tag.equals(HTML.Tag.META))
		{
			// meta tags such as http-equiv carry no name attribute
			Object s = mutableattributeset.getAttribute(HTML.Attribute.NAME);
			Object s1 = mutableattributeset.getAttribute(HTML.Attribute.CONTENT);
			// The name match ignores case, and a meta tag needs both name and content to count.
			if (s != null && s1 != null && s.toString().equalsIgnoreCase("qhelpkey"))
				document.description = s1.toString();
		}
	}

	public final void addText(char ac[])
	{
		// Title text is collected in pieces and is not indexed as keywords.
		if (inTitle)
		{
			title = title + new String(ac);
			return;
		}
		final String page = new String(ac);

		final List split = tokenizer.split(page);

		// The document's usage count grows by the number of words in each text chunk.
		document.addUsage(split.size());

		//now add all the entries to the 'database'
		for (Iterator iterator = split.iterator(); iterator.hasNext(); )
		{
			String s1 = (String)iterator.next();
			KeywordRef keywordref;
			if ((keywordref = (KeywordRef)entries.get(s1)) == null)
			{
				keywordref = new KeywordRef(s1, document);
				entries.put(s1, keywordref);
			}
			// Each occurrence adds one to the count and adds the current heading weight. A word
			// seen once under H1 and once in body text gets 1 and then 0.001.
			keywordref.increment();
			keywordref.raiseWeight(weight);
		}
	}

	public final void startTag(HTML.Tag tag, MutableAttributeSet mutableattributeset)
	{
		if (tag.equals(HTML.Tag.TITLE))
		{
			inTitle = true;
			return;
		}
		if (tag.equals(HTML.Tag.H1))
		{
			// H1 sets weight 1, H2 sets 0.1 and H3 sets 0.05; other tags leave the weight
			// unchanged.
			weight = 1D;
		}
		else if (tag.equals(HTML.Tag.H2))
		{
			weight = 0.10000000000000001D;
		}
		else if (tag.equals(HTML.Tag.H3))
			weight = 0.050000000000000003D;
		if (tag.equals(HTML.Tag.A))
		{
			for (Enumeration<?> enumeration = mutableattributeset.getAttributeNames(); enumeration.hasMoreElements();)
			{
				Object obj;
				// The attribute name is matched without regard to case, and only non-null href
				// values are kept.
				if ((obj = enumeration.nextElement()).toString().equalsIgnoreCase("href") && ((obj = mutableattributeset.getAttribute(obj)) != null))
					links.add(obj.toString());
			}
		}
	}

	private void parseDocument()
		throws IOException
	{
		URL url = document.url;
		HTMLEditorKit.ParserCallback parsercallback = new HtmlParserCallback(this);
		// The stream is read with the platform default charset.
		InputStreamReader inputstreamreader = new InputStreamReader(url.openStream());
		try
		{
			(new ParserDelegator()).parse(inputstreamreader, parsercallback, false);
		}
		catch (IOException e)
		{
			log.warn("Exception parsing '" + url.toString() + "'", e);
			// The exception is logged with the URL and then rethrown, and the finally block still
			// closes the reader.
			throw e;
		}
		finally
		{
			inputstreamreader.close();
		}
	}

	public HelpPageParser(URL url)
		throws IOException
	{
		document = new UrlReference(url);
		parseDocument();
	}
}
