/*
 * Immutable pair of repository paths with a double score, printed by toString as "(first,
 * second=score)".
 */
package talvatra;

public final class ScoredPair {
    public final RepositoryPath first;
    public final RepositoryPath second;
    public final double score;

    public ScoredPair(RepositoryPath wrapper, RepositoryPath visitor, double badgeText) {
        first = wrapper;
        second = visitor;
        score = badgeText;
    }

    public final String toString() {
        return "(" + this.first + ", " + second + "=" + score + ")";
    }
}
