package app.login.verify;

import b.p.v;
import b.p.w;

public class ResultViewModelFactory implements w {

    @Override
    public <T extends v> T a(Class<T> modelClass) {
        // Accepts ResultViewModel or any supertype of it and rejects all other classes.
        if (modelClass.isAssignableFrom(ResultViewModel.class)) {
            //noinspection unchecked
            return (T) new ResultViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
