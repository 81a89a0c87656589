package card.ui;

import b.p.v;
import b.p.w;

public class CardViewModelFactory implements w {
    @Override
    public <T extends v> T a(Class<T>
                                              modelClass) {
        // Only CardViewModel or one of its supertypes is accepted; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(CardViewModel.class)) {
            return (T) new CardViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
