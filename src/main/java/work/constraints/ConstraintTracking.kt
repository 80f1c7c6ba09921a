package work.constraints

import androidx.work.impl.utils.futures.c_2
import app.work.Logger

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * True only when the first criterion value is accepted by p; the receiver is set as a side effect,
 * so calling this twice is not a pure check.
 */
fun c_2.isFirstCriteriaMet(): Boolean = hasFirstCriterion()

/**
 * Same as the first check but sets the second criterion value; only one set can succeed if p
 * accepts a single value.
 */
fun c_2.isSecondCriteriaMet(): Boolean = hasSecondCriterion()

/**
 * Sets [androidx.work.c_2.a_2.a] as the value of this [c_2] and returns whether it was accepted.
 *
 * @receiver [c_2]
 */
private fun c_2.hasFirstCriterion(): Boolean = p(androidx.work.c_2.a_2.a())

/**
 * Sets [androidx.work.c_2.a_2.b] as the value of this [c_2] and returns whether it was accepted.
 *
 * @receiver [c_2]
 */
private fun c_2.hasSecondCriterion(): Boolean = p(androidx.work.c_2.a_2.b())
