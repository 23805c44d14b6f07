package talvatra;

import java.util.ArrayList;

/**
 * The pages that a help search found.
 */
public final class SearchResults extends ArrayList {
}
