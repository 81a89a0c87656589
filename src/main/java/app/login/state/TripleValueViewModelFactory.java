package app.login.state;

import b.p.v;
import b.p.w;

public class TripleValueViewModelFactory implements w {

    @Override
    public <T extends v> T a(Class<T> modelClass) {
        // Accepts TripleValueViewModel or any supertype of it and rejects every other class.
        if (modelClass.isAssignableFrom(TripleValueViewModel.class)) {
            //noinspection unchecked
            return (T) new TripleValueViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
