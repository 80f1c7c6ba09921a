/*
 * Holds chosen values for Option keys and serves as a cache Key. updateDiskCacheKey asks each
 * stored option to write its value into the digest in map index order, and get falls back to the
 * option's default when nothing is stored.
 */
package app.image.core;

import androidx.collection.ArrayMap;

import o4.SimpleMap;

import java.security.MessageDigest;

public final class Options implements Key {
    private final ArrayMap<Option, Object> values = new SimpleMap();

    private static void updateValue(Option option, Object obj, MessageDigest secretdigget) {
        option.update(obj, secretdigget);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest secretdigget) {
        for (int i = 0; i < this.values.size(); i++) {
            updateValue((Option) this.values.keyAt(i), this.values.valueAt(i), secretdigget);
        }
    }

    public Object get(Option option) {
        // containsKey is checked first, so an explicitly stored null is returned instead of the
        // default.
        if (this.values.containsKey(option)) {
            return this.values.get(option);
        }
        return option.getValue();
    }

    public void putAll(Options options) {
        // Entries from the other set replace values already stored under equal options.
        this.values.putAll(options.values);
    }

    public Options set(Option option, Object value) {
        this.values.put(option, value);
        return this;
    }

    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    public int hashCode() {
        return this.values.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Options{values=");
        sb.append(this.values);
        sb.append('}');
        return sb.toString();
    }
}
