package talvatra;

import java.util.LinkedList;

/**
 * A stack of open scopes or elements: push, peek and pop work on its first element.
 */
public final class StackList extends LinkedList {
}
