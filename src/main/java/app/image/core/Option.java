/*
 * Describes one named setting with a default value and a hook that writes a value into a cache-key
 * digest. The key string is encoded with Key.CHARSET and handed, with the value, to the
 * CacheKeyUpdater. disk and memory use an updater that writes nothing, and equality and hashing
 * use only the key.
 */
package app.image.core;

import o4.Validator;

import java.security.MessageDigest;

public final class Option {
    private static final CacheKeyUpdater EMPTY_UPDATER = new CacheKeyUpdater() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    private volatile byte[] keyBytes;
    private final String key;
    private final Object value;
    private final CacheKeyUpdater updater;

    public interface CacheKeyUpdater {
        void update(byte[] keyBytes, Object objValue, MessageDigest messageDigest);
    }

    private Option(String str, Object obj, CacheKeyUpdater cacheKeyUpdater) {
        this.key = Validator.checkNotEmpty(str);
        this.value = obj;
        this.updater = (CacheKeyUpdater) Validator.checkNotNull(cacheKeyUpdater);
    }

    public static Option of(String keyString, Object value, CacheKeyUpdater cacheKeyUpdater) {
        return new Option(keyString, value, cacheKeyUpdater);
    }

    private static CacheKeyUpdater emptyUpdater() {
        return EMPTY_UPDATER;
    }

    private byte[] getKeyBytes() {
        // The key is encoded on first use and cached. Two threads racing here may both encode it,
        // but each stores an equal array.
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(Key.CHARSET);
        }
        return this.keyBytes;
    }

    public static Option disk(String str) {
        return new Option(str, null, emptyUpdater());
    }

    /**
     * Only the default value is kept, and since the updater adds nothing, this option never
     * changes a digest.
     */
    public static Option memory(String str, Object obj) {
        return new Option(str, obj, emptyUpdater());
    }

    public Object getValue() {
        return this.value;
    }

    /**
     * Options with the same key but different defaults or updaters compare equal, so a map holds
     * at most one of them.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    public void update(Object obj, MessageDigest messageDigest) {
        this.updater.update(getKeyBytes(), obj, messageDigest);
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Option{key='");
        sb.append(this.key);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
