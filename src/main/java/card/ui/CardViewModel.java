package card.ui;

import b.p.o;
import b.p.v;

/**
 * Each model instance creates its own states holder, with no ButtonState set yet.
 */
public class CardViewModel extends v {

    public final o<ButtonState> states;

    public CardViewModel() {
        this.states = new o<>();
    }

    /**
     * unchanged is the screen's "nothing to save" flag, so submit is enabled when it is false.
     * The handles are not checked.
     */
    public void loginDataChanged(boolean unchanged, String snapchat, String instagram, String facebook) {
        states.h(new ButtonState(!unchanged));
    }
}
