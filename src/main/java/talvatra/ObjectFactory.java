/*
 * Two factory methods, each building an object from four integer arguments.
 */
package talvatra;

public interface ObjectFactory {
  Object createFirst(int i, int i1, int i2, int i3);

  Object createSecond(int i, int i1, int i2, int i3);
}
