package talvatra;

public final class RelativeDirectoryColumn {
}
