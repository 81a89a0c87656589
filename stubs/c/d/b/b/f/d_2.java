// Stand-in for Google Play services' ObjectWrapper (minified name): a is the wrapped object.
package c.d.b.b.f;

public class d_2<T> {
    public final T a;

    public d_2(T object) {
        this.a = object;
    }
}
