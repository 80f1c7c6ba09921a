/*
 * Builds a hash code by chaining appends onto a running value that starts at 1; toHashCode reads
 * the current value.
 */
package app.auth.util;

public class HashBuilder {
    private int currentResult = 1;

    public int toHashCode() {
        return this.currentResult;
    }

    public final HashBuilder appendBoolean(boolean z) {
        // Example: from 1, appending true gives 1*31+1 = 32.
        this.currentResult = (this.currentResult * 31) + (z ? 1 : 0);
        return this;
    }

    public HashBuilder append(Object obj) {
        int i;
        int i2 = this.currentResult * 31;
        if (obj == null) {
            i = 0;
        } else {
            i = obj.hashCode();
        }
        this.currentResult = i2 + i;
        return this;
    }
}
