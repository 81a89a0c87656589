/*
 * Carries three Integer results with failed false, or, through the boolean constructor, all three
 * null and failed set to the flag.
 */
package app.login.form;

public class QuadValueHolder {

    public final Integer first, second, third;
    public final boolean failed;


    public QuadValueHolder(Integer x, Integer y, Integer z) {
        this.first = x;
        this.second = y;
        this.third = z;
        this.failed = false;
    }

    public QuadValueHolder(boolean z) {
        this.first = null;
        this.second = null;
        this.third = null;
        this.failed = z;
    }
}
