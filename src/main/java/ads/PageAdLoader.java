package ads;

/**
 * An ad provider kept by a registry under its limit.
 */
public interface PageAdLoader extends Resettable {

    /** The registry key of this provider. */
    int getLimit();
}
