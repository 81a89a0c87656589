package app.login.form;

import b.p.v;
import b.p.w;

public class QuadValueViewModelFactory implements w {

    @Override
    public <T extends v> T a(Class<T> modelClass) {
        // Accepts QuadValueViewModel or any supertype of it and rejects all other classes.
        if (modelClass.isAssignableFrom(QuadValueViewModel.class)) {
            //noinspection unchecked
            return (T) new QuadValueViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
