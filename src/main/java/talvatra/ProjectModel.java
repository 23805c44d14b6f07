package talvatra;

public final class ProjectModel {
}
