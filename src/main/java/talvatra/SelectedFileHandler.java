package talvatra;

public abstract class SelectedFileHandler {
}
