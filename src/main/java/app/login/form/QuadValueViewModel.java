package app.login.form;

import b.p.o;
import b.p.v;

public class QuadValueViewModel extends v {

    /**
     * Created with the view model, so results is never null and is never replaced.
     */
    public final o<QuadValueHolder> results=new o();
}
