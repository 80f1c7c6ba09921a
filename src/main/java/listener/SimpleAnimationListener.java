package listener;

/**
 * The effect screens' switch callback (fenvaro.music.player.widget.OpenCloseLayout, SwitchLayout):
 * the switch's type picks the method, 1 to 7. Empty bodies, so a screen overrides the switches it
 * shows; fromUser is true when a tap changed the switch.
 */
public abstract class SimpleAnimationListener {
    public void onEqualizerSwitched(boolean enabled, boolean fromUser) {}
    public void onRotateSwitched(boolean enabled, boolean fromUser) {}
    public void onReverseSwitched(boolean enabled, boolean fromUser) {}
    public void onTempoSwitched(boolean enabled, boolean fromUser) {}
    public void onBalanceSwitched(boolean enabled, boolean fromUser) {}
    public void onVolumeSwitched(boolean enabled, boolean fromUser) {}
    public void onPitchSwitched(boolean enabled, boolean fromUser) {}
}
