package holder;

/**
 * Hands its target to the animation listeners that it is given to.
 */
public class TargetHolder {
    public final Object target;

    public TargetHolder(Object target) {
        this.target = target;
    }
}
