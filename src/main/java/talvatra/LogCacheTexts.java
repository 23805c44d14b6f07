/*
 * Supplies the fixed English texts of the log cache dialogs. The longer messages are built in a
 * StringBuffer and passed through TextWrapper.wrap with fixed width arguments. The two setup
 * messages end with the shared location prompt from getCacheLocationPrompt.
 */
package talvatra;

public final class LogCacheTexts
{
    public static String getLogCacheTitle()
    {
        return "Log Cache";
    }



	public static String getNoCacheText()
	{
		// The text ends in "for" and names no location of its own.
		return "No log information is currently cached for";
	}



	public static String getCreateCacheMessage()
	{
		StringBuffer message = new StringBuffer();
		message.append("A corresponding cache must be set up now.\n");
		// The prompt arrives already wrapped with 100 and 110, and it is wrapped again here with
		// 60 and 80 together with the first sentence.
		message.append(getCacheLocationPrompt());
		return TextWrapper.wrap(message.toString(), 60, 80);
	}



	public static String getCacheSetupMessage()
	{
		StringBuffer message = new StringBuffer();
		message.append("Setting up a cache for this location will speed up all log-based operations of TalvaTra.\n");
		message.append(getCacheLocationPrompt());

		return TextWrapper.wrap(message.toString(), 60, 80);
	}



	public static String getLargeRepositoryWarning()
	{
		StringBuffer message = new StringBuffer();
		// The sentences are appended without line breaks, so wrapping alone decides where the
		// lines break.
		message.append("Warning! This repository seems to be quite large.");
		message.append(" This can cause troubles with the initial creation (log) of the cache.");
		message.append(" If there will be no progress, restart TalvaTra and let TalvaTra cleanup the cache.");
		message.append(" Then, for the next cache initialization choose to create the cache only");
		message.append(" for your current project's URL, but not the whole repository.");
		return TextWrapper.wrap(message.toString(), 60, 80);
	}



	public static String getModuleCacheNote()
	{
		StringBuffer message = new StringBuffer();
		message.append("Note! Creating a cache only for a module instead");
		message.append(" of the whole repository is in general NOT RECOMMENDED.");
		message.append(" You should choose this option only, if the repository is large.");
		return TextWrapper.wrap(message.toString(), 60, 80);
	}



	/**
	 * Dereferences location unconditionally, so a null location throws NullPointerException; the
	 * result is wrapped with wider arguments, 100 and 110, than the other warnings.
	 */
	public static String getEmptyCacheWarning(RepositoryLocation2 location)
	{
		StringBuffer message = new StringBuffer();
		// Blank lines before and after the decoded location set it apart from the surrounding
		// sentences.
		message.append("Warning! The cache for\n\n");
		message.append(location.toDecodedString());
		message.append("\n\n is empty.");
		message.append(" This may be because you have quit TalvaTra immediately after choosing to create the");
		message.append(" cache or because the initial creation (log) of the cache has failed due to a large");
		message.append(" repository.");
		message.append(" In the latter case, it will be better to remove the cache.");
		message.append(" Do you want to remove it now?");

		return TextWrapper.wrap(message.toString(), 100, 110);
	}



	public static String getWholeRepositoryOption()
	{
		return "Create cache for whole repository at";
	}



	public static String getModuleOption()
	{
		return "Create cache only for the current module at";
	}



	public static String getSkipCacheOption()
	{
		return "Skip cache and perform logs directly";
	}



	public static String getRebuildCacheTitle()
	{
		return "Rebuild Log Cache";
	}



	public static String getRebuildLocalCacheTitle()
	{
		return "Rebuild a local Log Cache";
	}



	/**
	 * Returns the same text as getRebuildCacheTitle; because these are separate methods, changing
	 * one leaves the other unchanged.
	 */
	public static String getRebuildTitle()
	{
		return "Rebuild Log Cache";
	}



	public static String getCacheLabel()
	{
		return "Cache";
	}



	public static String getRebuildDescription()
	{
		return "Rebuilding a local Log Cache can be necessary, if log information of certain revisions has changed in the Repository. Select which local cache you would like to rebuild. Rebuilding the cache might take a while.";
	}



	/**
	 * Shared by both setup messages, which wrap its already wrapped result a second time.
	 */
	private static String getCacheLocationPrompt()
	{
		StringBuffer prompt = new StringBuffer();
		prompt.append("Please select for which location the cache shall be created?");
		return TextWrapper.wrap(prompt.toString(), 100, 110);
	}


}
