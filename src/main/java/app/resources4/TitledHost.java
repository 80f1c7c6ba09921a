/*
 * Something with a settable title, a position and a visibility state.
 */
package app.resources4;

public interface TitledHost {
    int getPosition();

    String getTitle();

    boolean isVisible();

    void setTitle(String str);
}
