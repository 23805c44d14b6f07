/*
 * Receives text one string at a time through accept.
 */
package talvatra;

public interface TextSink {

    void accept(String text);

}
