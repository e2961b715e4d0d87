// Stand-in for the library's callback dispatcher; it only keeps its kind and target.
package callbacks;

public class CallbackDispatcher {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
