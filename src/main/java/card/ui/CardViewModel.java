package card.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Each model instance creates its own states holder, with no ButtonState set yet.
 */
public class CardViewModel extends ViewModel {

    public final MutableLiveData<ButtonState> states;

    public CardViewModel() {
        this.states = new MutableLiveData<>();
    }

    /**
     * unchanged is the screen's "nothing to save" flag, so submit is enabled when it is false.
     * The handles are not checked.
     */
    public void loginDataChanged(boolean unchanged, String snapchat, String instagram, String facebook) {
        states.setValue(new ButtonState(!unchanged));
    }
}
