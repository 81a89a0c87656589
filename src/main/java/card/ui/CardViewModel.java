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
}
