/*
 * Abstract base for page ad loaders; it holds only a private log tag.
 */
package ads

abstract class AbstractAdLoader : PageAdLoader {

    private val tag: String = AbstractAdLoader::class.java.simpleName
}
