package app.login.state;

import b.p.o;
import b.p.v;

public class TripleValueViewModel extends v {

    /**
     * Created with the view model, so results is never null and is never replaced.
     */
    public final o<TripleValueHolder> results=new o();
}
