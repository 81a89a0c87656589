/*
 * Immutable holder for either three nullable icon ids or an enabled flag: the icon constructor
 * always leaves enabled false, and the flag constructor always leaves every icon null.
 */
package card.ui;

public class ButtonState {

    public final Integer primaryIcon;
    public final Integer secondaryIcon;
    public final Integer tertiaryIcon;
    public final boolean enabled;

    public ButtonState(Integer primaryIcon, Integer secondaryIcon, Integer tertiaryIcon) {
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.tertiaryIcon = tertiaryIcon;
        this.enabled = false;
    }

    public ButtonState(boolean enabled) {
        this.enabled = enabled;
        this.primaryIcon = null;
        this.secondaryIcon = null;
        this.tertiaryIcon = null;
    }
}
