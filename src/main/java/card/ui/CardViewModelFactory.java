/*
 * Builds a CardViewModel when the requested class is CardViewModel or one of its supertypes, and
 * throws IllegalArgumentException for any other class.
 */
package card.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class CardViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T>
                                              modelClass) {
        if (modelClass.isAssignableFrom(CardViewModel.class)) {
            return (T) new CardViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
