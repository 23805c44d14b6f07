package talvatra;

/**
 * Fixed English texts of the new-project panel and the client certificate prompt; localize
 * passes a text through, as the program ships in English only.
 */
public final class Messages {
  public static String localize(String text) { return text; }
  public static String get() { return "Client Certificate"; }
  public static String get(String url) { return "The server at " + url + " asks for a client certificate:"; }
  public static String get(String url, String error) { return "The secure connection to " + url + " failed: " + error; }
  public static String getProjectNameLabel() { return "Project"; }
  public static String getProjectNameTitle() { return "Project name:"; }
  public static String getAddToProjectsLabel() { return "Add to project list"; }
  public static String getEnterProjectNameMessage() { return "Please enter a project name."; }
  public static String getNewProjectHint() { return "The working copy is opened as a new project."; }
}
