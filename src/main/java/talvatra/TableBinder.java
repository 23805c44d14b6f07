package talvatra;

public abstract class TableBinder {
}
