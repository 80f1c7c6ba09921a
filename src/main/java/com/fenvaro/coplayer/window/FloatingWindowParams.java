/*
 * Immutable position, size and window type for a floating window, created only through its
 * Builder.
 */
package com.fenvaro.coplayer.window;

/**
 * Where and how big a floating player window opens, and its window type.
 */
public class FloatingWindowParams {
    private final int windowType, x, y, width, height;

    private FloatingWindowParams(Builder b) {
        windowType = b.windowType;
        x = b.x;
        y = b.y;
        width = b.width;
        height = b.height;
    }

    public int getWindowType() {
        return windowType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        /**
         * Any value not set stays 0, and build passes all values through unchecked.
         */
        private int windowType, x, y, width, height;

        public Builder setWindowType(int windowType) {
            this.windowType = windowType;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public FloatingWindowParams build() {
            return new FloatingWindowParams(this);
        }
    }
}
