/*
 * Holds the marquee settings as static fields that start at class-level defaults and are read from
 * anywhere through static getters. To change them, a caller takes the one shared Builder from
 * builder() and chains setters that fill only the builder's own fields. It then calls build(),
 * whose apply() copies those fields over the statics. With applyOnce on, as it is by default, only
 * the first such build publishes, and the class-level appliedFlag remembers that across every
 * caller. The expected order is therefore to set everything, build once and then only read;
 * publishing again needs setApplyOnce(false) first.
 */
package com.fenvaro.marquee;

import android.graphics.drawable.Drawable;

public abstract class MarqueeConfig {
    /**
     * Null until the first builder() call, then the same object for the life of the class, so
     * setters called from different places accumulate on one builder and a value set earlier stays
     * set.
     */
    private static MarqueeConfig.Builder builderInstance;
    /**
     * Static initialisers run in declaration order, so openRes can copy homeRes only because
     * homeRes is declared first; if openRes moved above it, it would read homeRes's default of 0.
     * The same order matters for noRes below homeNoRes.
     */
    private static int homeRes = ResourceIds.marquee_home_button1_open;
    private static int openRes = homeRes;
    private static Drawable openIcon;
    private static int homeNoRes = ResourceIds.marquee_home_button_no;
    private static int noRes = homeNoRes;
    private static Drawable noIcon;
    private static boolean firstFlag = true;
    private static boolean optionEnabled = true;
    /**
     * No initialiser, so this reads 0 until a build; the Builder also leaves its copy at 0 unless
     * a setter changes it.
     */
    private static int speedLevel;
    private static int progressRes = ResourceIds.marquee_bass_progress_bar_bg_dot_turn_off;
    private static int equalizerRes = ResourceIds.marquee_home_bg10_2;
    private static int equalizerTint = ResourceIds.marquee_bass_progress_bar_bg_turn_off_equalizer;
    private static int bgRes = ResourceIds.marquee_home_bg1_2;
    private static int dotRes = ResourceIds.marquee_home_bg10_2;
    private static int bgColorRes = ResourceIds.marquee_home_bg10_2;
    private static int bgRes2 = ResourceIds.marquee_home_bg10_2;
    /**
     * Text form of a colour, '#' followed by six hex digits. The builder's setAccentColor writes
     * it together with lampColor, so after such a build the two describe the same red, green and
     * blue.
     */
    private static String accentColor = "#FF5722";
    /**
     * Drawable fields without an initialiser are null until a build, and a build copies null for
     * any icon the caller never set, so every reader must cope with null.
     */
    private static Drawable startIcon;
    private static Drawable endIcon;
    private static Drawable dotIcon;
    private static int floatingWindowRes = ResourceIds.marquee_ic_revolving_lamp_floating_window;
    private static int radian01Res = ResourceIds.marquee_ic_revolving_lamp_radian01;
    private static int radian02Res = ResourceIds.marquee_ic_revolving_lamp_radian02;
    private static int radian03Res = ResourceIds.marquee_ic_revolving_lamp_radian03;
    private static int radian04Res = ResourceIds.marquee_ic_revolving_lamp_radian04;
    private static int lampWidth = ResourceIds.marquee_ic_revolving_lamp_width;
    private static int lampSpeed = ResourceIds.marquee_ic_revolving_lamp_speed;
    private static int playRes = ResourceIds.marquee_home_button1;
    private static Drawable playIcon;
    private static boolean loopEnabled;
    private static boolean autoStart;
    private static Drawable pauseIcon;
    private static Drawable defaultDrawable;
    /**
     * title, subtitle and footer start null, and titleSize and subtitleSize start 0, both here and
     * on the builder, so they keep those values after a build unless they were set.
     */
    private static String title;
    private static int titleSize;
    private static String subtitle;
    private static int subtitleSize;
    private static String footer;
    private static int flags;
    private static boolean outlineEnabled;
    /**
     * Colours are ints with red, green and blue in the low 24 bits, as the mask in setAccentColor
     * shows, so a colour whose top byte is 0xFF is negative as an int.
     */
    private static int tintColor = -13487565;
    private static int addRes = ResourceIds.marquee_ic_revolving_lamp_color_add;
    private static int deleteRes = ResourceIds.marquee_ic_revolving_lamp_color_delete;
    private static boolean pauseOnTouch;
    private static boolean shadowEnabled;
    private static Drawable closeIcon;
    private static int lampColor = -43230;
    private static int textStyle;
    private static int bgColor = -14474460;
    private static int lampColorAlt = -1;
    private static int dotColor = -1;
    private static Drawable tempoIcon;
    private static Drawable tempoOffIcon;
    private static Drawable equalizerIcon;
    private static Drawable equalizerOffIcon;
    private static Drawable backgroundIcon;
    private static Drawable leftAltIcon;
    private static Drawable rightIcon;
    private static Drawable leftIcon;
    /**
     * cornerRadius and the later -1 defaults are copied by apply() unchanged, so their getters
     * return -1 until a caller sets a value and builds; readers must accept -1 as a possible
     * result.
     */
    private static int cornerRadius = -1;
    private static int repeatCount = 2;
    private static int marginLeft = 0;
    private static int maxLines = 5;
    private static int paddingTop = 0;
    private static int paddingLeft = 0;
    private static int paddingRight = 0;
    private static int borderColor = -1;
    /**
     * appliedFlag records, for the whole class, that a build with applyOnce on has already
     * published; it starts false, build() sets it true, and nothing in this class sets it back.
     */
    private static boolean applyOnce = true;
    private static boolean appliedFlag = false;
    private static int lineCount = -1;
    private static int rowSpacing = -1;
    /**
     * gridColumns and columnGap both come from the builder's single columnSpacing field in
     * apply(), so after any build they hold the same number; before one, both are -1.
     */
    private static int gridRows = -1;
    private static int gridColumns = -1;
    private static int columnGap = -1;
    private static int xOffset = 0;
    private static int highlightColor = -43230;
    /**
     * The three colours the edge light runs through until the user picks others.
     */
    private static int[] defaultColors = {-43230, -5317, -16728876};

    /**
     * Creates the builder lazily on the first call and returns that instance ever after; a later
     * caller gets whatever earlier callers left on it, not a fresh set of defaults.
     */
    public static MarqueeConfig.Builder builder() {
        if (builderInstance == null) {
            builderInstance = new MarqueeConfig.Builder();
        }

        return builderInstance;
    }

    /**
     * Each getter returns the current static: the class default before any build, and the
     * builder's value once a build has passed the applyOnce check in build().
     */
    public static int getHomeRes() {
        return homeRes;
    }

    public static int getOpenRes() {
        return openRes;
    }

    public static Drawable getOpenIcon() {
        return openIcon;
    }

    public static int getHomeNoRes() {
        return homeNoRes;
    }

    public static int getNoRes() {
        return noRes;
    }

    public static Drawable getNoIcon() {
        return noIcon;
    }

    public static boolean getFirstFlag() {
        return firstFlag;
    }

    public static boolean getOptionEnabled() {
        return optionEnabled;
    }

    public static int getSpeedLevel() {
        return speedLevel;
    }

    public static int getProgressRes() {
        return progressRes;
    }

    public static int getEqualizerRes() {
        return equalizerRes;
    }

    public static int getEqualizerTint() {
        return equalizerTint;
    }

    public static int getBgRes() {
        return bgRes;
    }

    public static int getDotRes() {
        return dotRes;
    }

    public static int getBgColorRes() {
        return bgColorRes;
    }

    public static int getBgRes2() {
        return bgRes2;
    }

    public static String getAccentColor() {
        return accentColor;
    }

    public static Drawable getStartIcon() {
        return startIcon;
    }

    public static Drawable getEndIcon() {
        return endIcon;
    }

    public static Drawable getDotIcon() {
        return dotIcon;
    }

    public static Drawable getLeftIcon() {
        return leftIcon;
    }

    public static Drawable getRightIcon() {
        return rightIcon;
    }

    public static int getPlayRes() {
        return playRes;
    }

    public static Drawable getPlayIcon() {
        return playIcon;
    }

    public static boolean getLoopEnabled() {
        return loopEnabled;
    }

    public static boolean getAutoStart() {
        return autoStart;
    }

    public static Drawable getPauseIcon() {
        return pauseIcon;
    }

    public static Drawable getDefaultDrawable() {
        return defaultDrawable;
    }

    public static String getTitle() {
        return title;
    }

    public static int getTitleSize() {
        return titleSize;
    }

    public static String getSubtitle() {
        return subtitle;
    }

    public static int getSubtitleSize() {
        return subtitleSize;
    }

    public static String getFooter() {
        return footer;
    }

    public static int getFlags() {
        return flags;
    }

    public static boolean getPauseOnTouch() {
        return pauseOnTouch;
    }

    public static boolean getShadowEnabled() {
        return shadowEnabled;
    }

    public static Drawable getCloseIcon() {
        return closeIcon;
    }

    public static int getLampColorAlt() {
        return lampColorAlt;
    }

    /**
     * Written by the builder's setLampColor and also by its setAccentColor; whichever of the two
     * ran last before build() decides this value.
     */
    public static int getLampColor() {
        return lampColor;
    }

    public static int getTextStyle() {
        return textStyle;
    }

    public static int getBgColor() {
        return bgColor;
    }

    public static int getDotColor() {
        return dotColor;
    }

    /**
     * Equal to getColumnSpacing() after any build, since both statics come from one builder field.
     */
    public static int getColumnGap() {
        return columnGap;
    }

    public static int getCornerRadius() {
        return cornerRadius;
    }

    public static int getRepeatCount() {
        return repeatCount;
    }

    public static int getMarginLeft() {
        return marginLeft;
    }

    public static int getMaxLines() {
        return maxLines;
    }

    public static int getPaddingTop() {
        return paddingTop;
    }

    public static int getBorderColor() {
        return borderColor;
    }

    public static int getRowSpacing() {
        return rowSpacing;
    }

    public static int getGridRows() {
        return gridRows;
    }

    /**
     * Returns gridColumns, which apply() fills from the builder's columnSpacing; it is -1 until a
     * build.
     */
    public static int getColumnSpacing() {
        return gridColumns;
    }

    public static int getXOffset() {
        return xOffset;
    }

    /**
     * Takes the builder's value, set through setHighlightColor, on a publishing build; until then
     * it reads the class default.
     */
    public static int getHighlightColor() {
        return highlightColor;
    }

    /**
     * A copy, so a reader can't change the published colours.
     */
    public static int[] getDefaultColors() {
        // Each call allocates a new three-element array. Its contents are the class defaults
        // before any build, and afterwards the builder's colours as they stood when build() ran,
        // because apply() also stores a clone.
        return defaultColors.clone();
    }

    public static int getLineCount() {
        return lineCount;
    }

    /**
     * Collects settings in instance fields that mirror the statics; nothing reaches the getters
     * until build() runs apply(). Each setter returns this so calls chain, but build() returns
     * void and so must come last in a chain.
     */
    public static class Builder {
        private int homeRes;
        private int openRes;
        private Drawable openIcon;
        private int homeNoRes;
        private int noRes;
        private Drawable noIcon;
        private boolean firstFlag;
        private boolean optionEnabled;
        private int speedLevel;
        private int progressRes;
        private int equalizerRes;
        private int equalizerTint;
        private int bgRes;
        private int dotRes;
        private int bgColorRes;
        private int bgRes2;
        private String accentColor;
        private Drawable startIcon;
        private Drawable endIcon;
        private Drawable dotIcon;
        private int floatingWindowRes;
        private int radian01Res;
        private int radian02Res;
        private int radian03Res;
        private int radian04Res;
        private int lampWidth;
        private int lampSpeed;
        private int playRes;
        private Drawable playIcon;
        private boolean loopEnabled;
        private boolean autoStart;
        private Drawable pauseIcon;
        private Drawable defaultDrawable;
        private String title;
        private int titleSize;
        private String subtitle;
        private int subtitleSize;
        private String footer;
        private int flags;
        private int tintColor;
        private int addRes;
        private int deleteRes;
        private boolean pauseOnTouch;
        private boolean shadowEnabled;
        private boolean outlineEnabled;
        private Drawable closeIcon;
        private int lampColor;
        private int textStyle;
        private int bgColor;
        private int lampColorAlt;
        private int dotColor;
        private int borderColor;
        private Drawable tempoIcon;
        private Drawable tempoOffIcon;
        private Drawable equalizerIcon;
        private Drawable equalizerOffIcon;
        private Drawable backgroundIcon;
        private Drawable leftAltIcon;
        private Drawable rightIcon;
        private Drawable leftIcon;
        private int cornerRadius;
        private int repeatCount;
        private int marginLeft;
        private int maxLines;
        private int paddingTop;
        private int paddingLeft;
        private int paddingRight;
        private boolean applyOnce;
        private int appliedFlag;
        private int lineCount;
        private int rowSpacing;
        private int gridRows;
        private int columnSpacing;
        private int xOffset;
        private int highlightColor;
        /**
         * final fixes only the reference: setDefaultColor1 to 3 overwrite indices 0 to 2 in place.
         * Because apply() publishes a clone, such writes after a build stay out of
         * getDefaultColors() until the next publishing build.
         */
        private final int[] defaultColors = {-43230, -5317, -16728876};

        /**
         * Fields the constructor leaves alone start at Java defaults: null for drawables and
         * strings, 0 for ints and false for booleans. apply() copies them too, so a build
         * overwrites every published value it handles, even one no setter touched.
         */
        public Builder() {
            this.homeRes = ResourceIds.marquee_home_button1_open;
            // openRes, noRes, equalizerTint, bgRes2 and dotRes are seeded from fields assigned on
            // earlier lines, so each of those lines must stay below the line it reads, or it would
            // copy 0.
            this.openRes = this.homeRes;
            this.homeNoRes = ResourceIds.marquee_home_button_no;
            this.noRes = this.homeNoRes;
            this.playRes = ResourceIds.marquee_home_button1;
            this.progressRes = ResourceIds.marquee_bass_progress_bar_bg_dot_turn_off;
            this.equalizerRes = ResourceIds.marquee_bass_progress_bar_bg_turn_off_equalizer;
            this.equalizerTint = this.equalizerRes;
            this.bgRes = ResourceIds.marquee_home_bg1_2;
            this.accentColor = "#FF5722";
            this.bgColorRes = ResourceIds.marquee_home_bg10_2;
            this.bgRes2 = this.bgColorRes;
            this.dotRes = this.bgRes2;
            this.floatingWindowRes = ResourceIds.marquee_ic_revolving_lamp_floating_window;
            this.radian01Res = ResourceIds.marquee_ic_revolving_lamp_radian01;
            this.radian02Res = ResourceIds.marquee_ic_revolving_lamp_radian02;
            this.radian03Res = ResourceIds.marquee_ic_revolving_lamp_radian03;
            this.radian04Res = ResourceIds.marquee_ic_revolving_lamp_radian04;
            this.lampWidth = ResourceIds.marquee_ic_revolving_lamp_width;
            this.lampSpeed = ResourceIds.marquee_ic_revolving_lamp_speed;
            this.optionEnabled = true;
            this.cornerRadius = -1;
            this.bgColor = -14474460;
            this.lampColorAlt = -1;
            this.dotColor = -1;
            this.borderColor = -1;
            this.tintColor = -13487565;
            this.addRes = ResourceIds.marquee_ic_revolving_lamp_color_add;
            this.deleteRes = ResourceIds.marquee_ic_revolving_lamp_color_delete;
            this.paddingTop = 0;
            this.marginLeft = 0;
            this.paddingLeft = 0;
            this.paddingRight = 0;
            this.repeatCount = 2;
            this.maxLines = 5;
            this.xOffset = 0;
            this.highlightColor = -43230;
            this.firstFlag = true;
            this.applyOnce = true;
            this.appliedFlag = -1;
            this.lineCount = -1;
            this.rowSpacing = -1;
            this.gridRows = -1;
            this.columnSpacing = -1;
        }

        /**
         * Copies builder fields into the statics one by one, with no checks. Being private, it
         * runs only through build(), and only when build()'s applyOnce test lets it.
         */
        private void apply() {
            MarqueeConfig.homeRes = this.homeRes;
            MarqueeConfig.openRes = this.openRes;
            MarqueeConfig.openIcon = this.openIcon;
            MarqueeConfig.homeNoRes = this.homeNoRes;
            MarqueeConfig.noRes = this.noRes;
            MarqueeConfig.playRes = this.playRes;
            MarqueeConfig.speedLevel = this.speedLevel;
            MarqueeConfig.progressRes = this.progressRes;
            MarqueeConfig.equalizerRes = this.equalizerRes;
            MarqueeConfig.equalizerTint = this.equalizerTint;
            MarqueeConfig.bgRes = this.bgRes;
            MarqueeConfig.accentColor = this.accentColor;
            MarqueeConfig.bgColorRes = this.bgColorRes;
            MarqueeConfig.bgRes2 = this.bgRes2;
            MarqueeConfig.dotRes = this.dotRes;
            MarqueeConfig.floatingWindowRes = this.floatingWindowRes;
            MarqueeConfig.radian01Res = this.radian01Res;
            MarqueeConfig.radian02Res = this.radian02Res;
            MarqueeConfig.radian03Res = this.radian03Res;
            MarqueeConfig.radian04Res = this.radian04Res;
            MarqueeConfig.lampWidth = this.lampWidth;
            MarqueeConfig.lampSpeed = this.lampSpeed;
            MarqueeConfig.title = this.title;
            MarqueeConfig.subtitle = this.subtitle;
            MarqueeConfig.footer = this.footer;
            MarqueeConfig.titleSize = this.titleSize;
            MarqueeConfig.subtitleSize = this.subtitleSize;
            MarqueeConfig.flags = this.flags;
            MarqueeConfig.optionEnabled = this.optionEnabled;
            MarqueeConfig.cornerRadius = this.cornerRadius;
            MarqueeConfig.defaultDrawable = this.defaultDrawable;
            MarqueeConfig.bgColor = this.bgColor;
            MarqueeConfig.lampColorAlt = this.lampColorAlt;
            MarqueeConfig.dotColor = this.dotColor;
            MarqueeConfig.borderColor = this.borderColor;
            MarqueeConfig.tintColor = this.tintColor;
            MarqueeConfig.addRes = this.addRes;
            MarqueeConfig.deleteRes = this.deleteRes;
            MarqueeConfig.paddingTop = this.paddingTop;
            MarqueeConfig.marginLeft = this.marginLeft;
            MarqueeConfig.paddingLeft = this.paddingLeft;
            MarqueeConfig.paddingRight = this.paddingRight;
            MarqueeConfig.repeatCount = this.repeatCount;
            MarqueeConfig.maxLines = this.maxLines;
            MarqueeConfig.shadowEnabled = this.outlineEnabled;
            MarqueeConfig.outlineEnabled = this.shadowEnabled;
            MarqueeConfig.pauseOnTouch = this.pauseOnTouch;
            MarqueeConfig.loopEnabled = this.loopEnabled;
            MarqueeConfig.autoStart = this.autoStart;
            MarqueeConfig.xOffset = this.xOffset;
            MarqueeConfig.highlightColor = this.highlightColor;
            // A clone, so the published array and the builder's array never share storage; without
            // it, a later setDefaultColor call would change what readers see without any build.
            MarqueeConfig.defaultColors = this.defaultColors.clone();
            MarqueeConfig.lampColor = this.lampColor;
            MarqueeConfig.textStyle = this.textStyle;
            MarqueeConfig.startIcon = this.startIcon;
            MarqueeConfig.openIcon = this.openIcon;
            MarqueeConfig.endIcon = this.endIcon;
            MarqueeConfig.noIcon = this.noIcon;
            MarqueeConfig.playIcon = this.playIcon;
            MarqueeConfig.dotIcon = this.dotIcon;
            MarqueeConfig.pauseIcon = this.pauseIcon;
            MarqueeConfig.leftIcon = this.leftIcon;
            MarqueeConfig.rightIcon = this.rightIcon;
            MarqueeConfig.closeIcon = this.closeIcon;
            MarqueeConfig.leftAltIcon = this.leftAltIcon;
            MarqueeConfig.backgroundIcon = this.backgroundIcon;
            MarqueeConfig.equalizerOffIcon = this.equalizerOffIcon;
            MarqueeConfig.equalizerIcon = this.equalizerIcon;
            MarqueeConfig.tempoOffIcon = this.tempoOffIcon;
            MarqueeConfig.tempoIcon = this.tempoIcon;
            MarqueeConfig.firstFlag = this.firstFlag;
            MarqueeConfig.lineCount = this.lineCount;
            MarqueeConfig.rowSpacing = this.rowSpacing;
            MarqueeConfig.gridRows = this.gridRows;
            MarqueeConfig.gridColumns = this.columnSpacing;
            MarqueeConfig.columnGap = this.columnSpacing;
        }

        // With applyOnce set, only the first build() publishes the values.
        public void build() {
            // Example: builder().setTitle("A").build() publishes "A" and sets appliedFlag. A later
            // builder().setTitle("B").build() stops at the check below, so getTitle() still
            // returns "A" although the shared builder now holds "B".
            if (this.applyOnce) {
                if (MarqueeConfig.appliedFlag) {
                    return;
                }

                this.apply();
                // Set only on this branch, so builds made with applyOnce off leave it false, and
                // the first later build with applyOnce on still publishes once.
                MarqueeConfig.appliedFlag = true;
            } else {
                // Publishes on every call, whatever appliedFlag holds, and leaves the flag as it
                // is.
                this.apply();
            }

        }

        /**
         * Setters only store into the builder and check nothing; passing null stores null, which
         * the next publishing build copies over any earlier icon.
         */
        public MarqueeConfig.Builder setPlayIcon(Drawable startIcon) {
            this.playIcon = startIcon;
            return this;
        }

        public MarqueeConfig.Builder setPauseIcon(Drawable startIcon) {
            this.pauseIcon = startIcon;
            return this;
        }

        public MarqueeConfig.Builder setTitle(String text) {
            this.title = text;
            return this;
        }

        public MarqueeConfig.Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        public MarqueeConfig.Builder setSubtitle(String text) {
            this.subtitle = text;
            return this;
        }

        public MarqueeConfig.Builder setSubtitleSize(int size) {
            this.subtitleSize = size;
            return this;
        }

        public MarqueeConfig.Builder setFooter(String text) {
            this.footer = text;
            return this;
        }

        public MarqueeConfig.Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public MarqueeConfig.Builder setCloseIcon(Drawable startIcon) {
            this.closeIcon = startIcon;
            return this;
        }

        /**
         * Shares lampColor with setAccentColor, so the later of the two calls wins.
         */
        public MarqueeConfig.Builder setLampColor(int color) {
            this.lampColor = color;
            return this;
        }

        /**
         * build() reads this on each call, so on the shared builder, turning it off makes every
         * later build by any caller publish, until it is turned on again.
         */
        public MarqueeConfig.Builder setApplyOnce(boolean apply) {
            this.applyOnce = apply;
            return this;
        }

        public MarqueeConfig.Builder setRowSpacing(int spacing) {
            this.rowSpacing = spacing;
            return this;
        }

        /**
         * One value that apply() copies into both gridColumns and columnGap.
         */
        public MarqueeConfig.Builder setColumnSpacing(int spacing) {
            this.columnSpacing = spacing;
            return this;
        }

        public MarqueeConfig.Builder setGridRows(int rows) {
            this.gridRows = rows;
            return this;
        }

        public MarqueeConfig.Builder setLineCount(int count) {
            this.lineCount = count;
            return this;
        }

        public MarqueeConfig.Builder setAppliedFlag(int flag) {
            this.appliedFlag = flag;
            return this;
        }

        public MarqueeConfig.Builder setLeftIcon(Drawable left) {
            this.leftIcon = left;
            return this;
        }

        public MarqueeConfig.Builder setRightIcon(Drawable right) {
            this.rightIcon = right;
            return this;
        }

        public MarqueeConfig.Builder setStartIcon(Drawable drawable) {
            this.startIcon = drawable;
            return this;
        }

        public MarqueeConfig.Builder setEndIcon(Drawable drawable) {
            this.endIcon = drawable;
            return this;
        }

        /**
         * The colour that marks the selected row in the style lists of the settings screen.
         */
        public MarqueeConfig.Builder setHighlightColor(int color) {
            this.highlightColor = color;
            return this;
        }

        public MarqueeConfig.Builder setXOffset(int xOffset) {
            this.xOffset = xOffset;
            return this;
        }

        /**
         * Writes index 0 of the three-entry array; the next two setters write indices 1 and 2.
         */
        public MarqueeConfig.Builder setDefaultColor1(int color) {
            this.defaultColors[0] = color;
            return this;
        }

        public MarqueeConfig.Builder setDefaultColor2(int color) {
            this.defaultColors[1] = color;
            return this;
        }

        public MarqueeConfig.Builder setDefaultColor3(int color) {
            this.defaultColors[2] = color;
            return this;
        }

        /**
         * The app's primary colour backs the settings screen.
         */
        public MarqueeConfig.Builder setPrimaryColor(int color) {
            // Published through getBgColor(); if this is never called, the constructor's starting
            // value is used.
            this.bgColor = color;
            return this;
        }

        /**
         * The accent is kept both as the lamp colour and in its string form.
         */
        public MarqueeConfig.Builder setAccentColor(int color) {
            // lampColor keeps the full int, top byte included, while the string below drops that
            // byte.
            this.lampColor = color;
            // Masking with 0xFFFFFF keeps the low 24 bits, and %06X prints them as six upper-case
            // hex digits with leading zeros: 0x80123456 gives "#123456" and 0xFF0000FF gives
            // "#0000FF".
            this.accentColor = String.format("#%06X", color & 0xFFFFFF);
            return this;
        }

        public MarqueeConfig.Builder setOpenButtonDrawable(Drawable drawable) {
            this.openIcon = drawable;
            return this;
        }

        public MarqueeConfig.Builder setNoButtonDrawable(Drawable drawable) {
            this.noIcon = drawable;
            return this;
        }

        /**
         * Copied by apply() into the tempoIcon static; the off variant and the equalizer and
         * background drawables below follow the same path into their own statics.
         */
        public MarqueeConfig.Builder setTempoButtonDrawable(Drawable drawable) {
            this.tempoIcon = drawable;
            return this;
        }

        public MarqueeConfig.Builder setTempoButtonOffDrawable(Drawable drawable) {
            this.tempoOffIcon = drawable;
            return this;
        }

        public MarqueeConfig.Builder setEqualizerDrawable(Drawable drawable) {
            this.equalizerIcon = drawable;
            return this;
        }

        public MarqueeConfig.Builder setEqualizerOffDrawable(Drawable drawable) {
            this.equalizerOffIcon = drawable;
            return this;
        }

        public MarqueeConfig.Builder setBackgroundDrawable(Drawable drawable) {
            this.backgroundIcon = drawable;
            return this;
        }

        /**
         * Whether the settings screen offers its further options (the more-settings row).
         */
        public MarqueeConfig.Builder setOptionEnabled(boolean enabled) {
            // The constructor starts this at true, so only a call with false changes what
            // getOptionEnabled() reports after a build.
            this.optionEnabled = enabled;
            return this;
        }
    }
}
