package number;

import com.ionspin.kotlin.bignum.integer.BigInteger;

/**
 * Helper for creating numbers more easily.
 */
public abstract class NumberFactory {
  /**
   * Shorthand for BigInteger.Companion.fromInt, so callers need not reach through the companion.
   */
  public static final BigInteger toBigInt(int value) {
    return BigInteger.Companion.fromInt(value);
  }
}
