/*
 * Turns URL text typed by the user into a repository profile and a selection, and lets a checkout
 * step confirm it. navigateTo parses the text and finds a profile for it, or registers a new one
 * rooted at the repository root. It passes the URL's path relative to the profile location to the
 * step. If the step is accepted and a resource is selected, the text field is rewritten. Every
 * failure is reported and yields false.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class BrowseUrlCommand extends BaseUrlCommand {

  private static final MessageLog log = LogProvider.getLogger("talvatra.repository.browser.editor");

  private final RepositoryProfiles model;

  public BrowseUrlCommand(String commandName, CommandContext context, RepositoryProfiles repositoryProfilesModel) {
    super(commandName, context);
    model = repositoryProfilesModel;
  }

  // returns false if url indicated an error
  public final boolean navigateTo(CheckoutTargetStep step, Long revision) {
    String urlText = getUrlText();

    RepositoryLocation2 url;
    // Messages go to a sink tied to this command's component.
    StatusSink reporter = TextMatcher.forComponent(getComponent());
    try {
      url = RepositoryLocation2.fromEncodedUrl(urlText);
    } catch (SVNException e) {
      reporter.reportMessage("Please enter a valid URL.", name);
      return false;
    }

    Editable2 profile;
    RepositoryLocation2 location;

    try {
      profile = model.findByUrl(url);

      // Reuse existing profile if possible, otherwise create a new one
      if (profile == null) {
        // The new profile is registered and made most recent before the repository root is
        // queried.
        profile = ProtocolFactory.create(model.context, url);
        model.profiles.add(profile);
        model.recentProfile = profile;

        RepositoryLocation2 root = RepositoryUtil.getRepositoryRoot(url, StatusSinkAdapter.wrap(reporter));

        // The profile keeps only the path part of the root URL.
        profile.path = root.toUrl().getPath();
      }
      location = profile.getLocation();
    } catch (SVNException e) {
      ErrorReporter2.reportSvnError(e, reporter, log);
      return false;
    }

    RepoPath selectedPath = url.path.relativize(location.path);
    step.updateSelection(profile, selectedPath, revision);

    // A rejected step returns false and leaves the typed URL text unchanged.
    if (!TextMatcher.forComponent(getParentComponent()).accept(step)) {
      return false;
    }

    RepositoryPath selectedResource = step.selectedResource;
    if (selectedResource == null) {
      return false;
    }

    // Replace URL-Text entered by user with a normalized text generated from the selected URL
    setUrlText2(location.withPath(selectedResource).toEncodedString());
    return true;
  }

  public final RepositoryLocation2 getUrl() throws SVNException {
    String urlText = getUrlText();
    return RepositoryLocation2.fromEncodedUrl(urlText);
  }
}
