package talvatra;

public final class CommandContext2 {
}
