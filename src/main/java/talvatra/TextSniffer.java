/*
 * Judges whether a stream is text by checking its leading characters for any code below 9, closing
 * the stream in every case.
 */
package talvatra;

import java.io.IOException;
import java.io.Reader;

public final class TextSniffer {
    public static boolean looksLikeText(Reader stream, int maxBytes) throws IOException {
        try {
            int i = stream.read();
            int j = 0;
            // With maxBytes 2, characters 0 to 3 are checked before returning true, so maxBytes +
            // 2 characters are examined; an empty stream, or a shorter one without such codes,
            // also counts as text.
            while (i >= 0) {
                if (i < 9) {
                    return false;
                }
                if (j > maxBytes) {
                    return true;
                }
                i = stream.read();
                j++;
            }
        } finally {
            try {
                stream.close();
            } catch (IOException ex) {
            }
        }

        return true;
    }
}
