// Stands in for the review library's task completion source.
package G1;

public final class f {
    public final p_2 a = new p_2();
}
