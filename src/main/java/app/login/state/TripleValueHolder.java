package app.login.state;

/**
 * Holds three Integers, or sets the shared {@code enabled} flag when
 * created from a boolean.
 */
public class TripleValueHolder {
    public final Integer first, second, third;

    public TripleValueHolder(Integer x, Integer y, Integer z) {
        this.first = x;
        this.second = y;
        this.third = z;
        // enabled is static, so building any three-value holder resets it to false for every
        // holder.
        enabled = false;
    }

    public TripleValueHolder(boolean z) {
        this.first = null;
        this.second = null;
        this.third = null;
        enabled = z;

    }

    public static boolean enabled;

}
