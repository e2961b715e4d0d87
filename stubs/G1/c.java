// Stands in for the task completion listener of the in-app review library.
package G1;

public interface c {
    void i(p_2 task);
}
