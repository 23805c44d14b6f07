package talvatra;

public final class StatusMark {
}
