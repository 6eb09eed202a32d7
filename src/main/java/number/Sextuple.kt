/*
 * Immutable covariant holder for six values of independent types.
 */
package number

data class Sextuple<out A, out B, out C, out D, out E, out F>(
  val a: A,
  val b: B,
  val c: C,
  val d: D,
  val e: E,
  val f: F
)
