package number;

import com.ionspin.kotlin.bignum.integer.BigIntegerArithmetic;

import numeric.BigNumbers;

/**
 * Holds the shared big integer arithmetic.
 */
public abstract class BigMath {
  /**
   * Read once at class initialization; every caller shares this one instance.
   */
  private static final BigIntegerArithmetic arithmetic = BigNumbers.arithmetic;

  public static final BigIntegerArithmetic getArithmetic() {
    return BigMath.arithmetic;
  }
}
