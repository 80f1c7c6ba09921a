/*
 * Maps a text size through a piecewise-linear table. For sp to dp, fromSpValues are the keys and
 * toDpValues the results; dp to sp swaps the two arrays. Both directions go through the one
 * convert routine in the companion. Equality, hashing and toString work on array contents, so two
 * converters built from equal tables are equal.
 */
package fontscale

import kotlin.math.absoluteValue
import kotlin.math.sign

// Converts font sizes between sp and dp by interpolating between matching lookup table entries
class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray
) : ScaleConverter {
    init {
        // Only equal, nonzero lengths are checked here. Convert's binary search also needs each
        // array sorted ascending, since either one may serve as the keys.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun dpToSp(dp: Float): Float =
        convert(dp, toDpValues, fromSpValues)

    override fun spToDp(sp: Float): Float =
        convert(sp, fromSpValues, toDpValues)

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other is FontScaleConverter ->
                fromSpValues.contentEquals(other.fromSpValues) &&
                        toDpValues.contentEquals(other.toDpValues)
            else -> false
        }

    override fun hashCode(): Int =
        fromSpValues.contentHashCode() * 31 + toDpValues.contentHashCode()

    override fun toString(): String =
        "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, toDpValues=${toDpValues.contentToString()}}"

    companion object {
        private fun convert(fromValue: Float, fromValues: FloatArray, toValues: FloatArray): Float {
            val magnitude = fromValue.absoluteValue
            // The table covers magnitudes only, and the sign is put back at the end, so -10 maps
            // to the negation of what 10 maps to, and 0 gives 0.
            val sign = fromValue.sign

            var index = fromValues.binarySearch(magnitude)

            val result = if (index < 0) {
                // All values in from parameter is < magnitude
                if (-index - 1 >= fromValues.size) {
                    val lastFromValue = fromValues.last()
                    // Past the last key, the last pair's ratio is extended. With keys [8, 10, 12]
                    // and results [8, 12, 16], 24 gives 24 * 16 / 12 = 32, and -24 gives -32
                    // because fromValue keeps its sign.
                    val scale = toValues.last() / lastFromValue

                    // This early return skips the final sign multiply, and a last key of 0 yields
                    // 0 instead of the division's result.
                    return if (lastFromValue == 0.0f) 0.0f else fromValue * scale
                } else {
                    // Index -1 means the magnitude lies below the first key, so the segment runs
                    // from (0, 0) to the first pair.
                    val (a, b, c, d) = if (index == -1) {
                        // below min
                        floatArrayOf(0.0f, fromValues[0], 0.0f, toValues[0])
                    } else {
                        // general case
                        index = -index - 1

                        floatArrayOf(
                            fromValues[index - 1],
                            fromValues[index],
                            toValues[index - 1],
                            toValues[index]
                        )
                    }

                    // Arguments go in this order: result low, result high, key low, key high, then
                    // the magnitude being mapped.
                    Interpolation.interpolate(c, d, a, b, magnitude)
                }
            } else {
                // An exact key hit returns its paired value with no interpolation.
                toValues[index]
            }

            return sign * result
        }
    }
}
