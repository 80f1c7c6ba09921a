/*
 * Mutable holder of display settings with preset defaults. Its setters return this, so calls can
 * be chained, and its getters read the fields back. Only gravity, base year, left and top can be
 * changed; the other fields keep their initial values.
 */
package app.ui.options;

public class DisplayOptions {
    /**
     * Defaults apply until a setter replaces them; left and top start at 0.
     */
    private int baseYear = 2002;
    private int gravityX = -2;
    private int gravityY = -2;
    private int left;
    private int maxSpan = 8;
    private int startDay = 51;
    private int top;
    private int weekOffset = 1;
    private boolean enabled = true;

    public int getBaseYear() {
        return this.baseYear;
    }

    public int getStartDay() {
        return this.startDay;
    }

    public int getWeekOffset() {
        return this.weekOffset;
    }

    public int getGravityY() {
        return this.gravityY;
    }

    public int getGravityX() {
        return this.gravityX;
    }

    /**
     * Reads baseYear, the same field getBaseYear returns.
     */
    public int getBaseYearValue() {
        return this.baseYear;
    }

    public int getLeft() {
        return this.left;
    }

    public int getTop() {
        return this.top;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public DisplayOptions setGravityY(int i) {
        this.gravityY = i;
        return this;
    }

    public DisplayOptions setGravityX(int i) {
        this.gravityX = i;
        return this;
    }

    public DisplayOptions setBaseYear(int i) {
        this.baseYear = i;
        return this;
    }

    public DisplayOptions setLeft(int i) {
        this.left = i;
        return this;
    }

    public DisplayOptions setTop(int i) {
        this.top = i;
        return this;
    }
}
