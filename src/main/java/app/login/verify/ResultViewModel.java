package app.login.verify;

import b.p.o;
import b.p.v;

public class ResultViewModel extends v {

    /**
     * Created with the view model, so results is never null and is never replaced.
     */
    public final o<ValueHolder> results=new o();
}
