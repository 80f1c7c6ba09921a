/*
 * Holds one enter/exit animation pair in static fields shared by the whole process; nothing is
 * saved, so both read 0 after the process restarts.
 */
package app.media2;

/**
 * The animations the next list fragment enters and leaves with (anim resource ids). 0 means none
 * is set, and the fragment uses the default transition.
 */
public final class AnimationPrefs {
    private static int enterAnimation;
    private static int exitAnimation;

    private AnimationPrefs() {
    }

    public static int getEnterAnimation() {
        return enterAnimation;
    }

    public static int getExitAnimation() {
        return exitAnimation;
    }

    /** Sets both animations (0 for the default transition). */
    public static void setAnimations(int enter, int exit) {
        // The pair stays until the next call, and reading it does not reset it.
        enterAnimation = enter;
        exitAnimation = exit;
    }
}
