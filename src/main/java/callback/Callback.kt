/*
 * Because this is a fun interface, both Kotlin and Java lambdas convert to it.
 */
package callback

/**
 * A no-argument callback: run once a step is over, such as the ad start-up before a cast screen
 * opens, or the close button of the connecting popup.
 */
fun interface Callback {
    fun invoke()
}
