/*
 * Contract for a single unit of work run through execute, which declares no checked exceptions.
 */
package talvatra;

public interface Task2 {
    void execute();

}
