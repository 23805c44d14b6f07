/*
 * A mutable name/value pair; the static checks treat names starting with svn: as such properties,
 * and a null name throws.
 */
package talvatra;

public class SvnProperty {
  public static boolean isSvnProperty(SvnProperty property) {
    return isSvnPropertyName(property.name);
  }

  public static boolean isSvnPropertyName(String s) {
    return s.startsWith("svn:");
  }

  public String name;
  public String value;

  public SvnProperty() {
  }

  public SvnProperty(String _name, String _value) {
    this.name = _name;
    this.value = _value;
  }
}
