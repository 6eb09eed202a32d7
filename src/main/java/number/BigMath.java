/*
 * Picks the big-integer arithmetic implementation once, when the class loads, and hands that same
 * instance to every getArithmetic caller.
 */
package number;

import com.ionspin.kotlin.bignum.integer.BigIntegerArithmetic;

import com.ionspin.kotlin.bignum.integer.ConfigurationKt;

/**
 * Holds the shared big integer arithmetic.
 */
public abstract class BigMath {
  private static final BigIntegerArithmetic arithmetic = ConfigurationKt.getChosenArithmetic();

  public static final BigIntegerArithmetic getArithmetic() {
    return BigMath.arithmetic;
  }
}
