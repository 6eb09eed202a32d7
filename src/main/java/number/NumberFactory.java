package number;

/**
 * Helper for creating numbers more easily.
 */
public abstract class NumberFactory {
  /**
   * Shorthand for BigInt.Companion.fromInt, so callers need not reach through the companion.
   */
  public static final BigInt toBigInt(int value) {
    return BigInt.Companion.fromInt(value);
  }
}
