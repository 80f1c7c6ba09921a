package ads;

/** Component that can release what it holds. */
public interface Resettable {
    /**
     * Implementations release held resources here; callers may invoke it before reloading.
     */
    void clear();
}
