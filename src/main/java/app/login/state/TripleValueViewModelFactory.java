/*
 * Builds TripleValueViewModel for a ViewModelProvider; a requested class that is neither
 * TripleValueViewModel nor one of its supertypes gets IllegalArgumentException.
 */
package app.login.state;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class TripleValueViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(TripleValueViewModel.class)) {
            //noinspection unchecked
            return (T) new TripleValueViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
