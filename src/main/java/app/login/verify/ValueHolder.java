/*
 * Carries two Integer results with failed false, or, through the boolean constructor, both null
 * and failed set to the flag.
 */
package app.login.verify;

public class ValueHolder {
    public final Integer first, second;
    public final boolean failed;


    public ValueHolder(Integer x, Integer y) {
        this.first = x;
        this.second = y;
        this.failed = false;
    }

    public ValueHolder(boolean z) {
        this.first = null;
        this.second = null;
        this.failed = z;
    }
}
