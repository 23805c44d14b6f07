package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The occurrences of one word on all help pages.
 */
public final class NamedGroup {
  public final String name;
  public final List members = new ArrayList();

  public NamedGroup(String name) {
    this.name = name;
  }

  public final void addMember(KeywordRef member) {
    members.add(member);
  }
}
