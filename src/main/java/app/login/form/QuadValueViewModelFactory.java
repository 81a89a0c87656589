/*
 * Builds QuadValueViewModel for a ViewModelProvider; a requested class that is neither
 * QuadValueViewModel nor one of its supertypes gets IllegalArgumentException.
 */
package app.login.form;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class QuadValueViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(QuadValueViewModel.class)) {
            //noinspection unchecked
            return (T) new QuadValueViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
