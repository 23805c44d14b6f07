/*
 * Action labelled with the home text that navigates the controller to the directory named by the
 * user.home system property.
 */
package talvatra;

import java.io.File;

public final class UserHomeInitializer extends BaseAction {
  private final DirectoryNavigator controller;

  public UserHomeInitializer(final DirectoryNavigator controller) {
    this.controller = controller;

    setName(UiStrings.getHomeText());
  }

  public void perform2() {
    final String home = System.getProperty("user.home");
    controller.navigateTo(new File(home));
  }}
