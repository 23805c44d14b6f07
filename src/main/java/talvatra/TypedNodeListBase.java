/*
 * Tree node base whose add methods accept only TypedNodeListBase nodes and pass them on to
 * insertChild and addChild.
 */
package talvatra;

public abstract class TypedNodeListBase extends TreeNodeBase implements Named {

        public final void addItemAt(int index, TypedNodeListBase node) {
            insertChild(index, node);
        }

        public final void addItem(TypedNodeListBase node) {
            addChild(node);
        }

}
