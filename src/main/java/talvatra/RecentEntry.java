package talvatra;

public final class RecentEntry {
}
