package number

/**
 * Stateless singleton whose result never depends on the number passed.
 */
internal object NumberFilter {
  // No number is accepted at present.
  fun accepts(number: Number): Boolean = false
}
