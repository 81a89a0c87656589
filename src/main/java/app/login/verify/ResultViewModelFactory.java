/*
 * Builds ResultViewModel for a ViewModelProvider; a requested class that is neither
 * ResultViewModel nor one of its supertypes gets IllegalArgumentException.
 */
package app.login.verify;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ResultViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(ResultViewModel.class)) {
            //noinspection unchecked
            return (T) new ResultViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
