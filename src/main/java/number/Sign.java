/*
 * Models a number's sign; not() swaps positive and negative while keeping zero, and toInt() maps
 * the sign to 1, -1 or 0.
 */
package number;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public enum Sign {
  POSITIVE,
  NEGATIVE,
  ZERO;


  @NotNull
  public final Sign not() {
    Sign result;
    switch(this) {
    case POSITIVE:
      result = NEGATIVE;
      break;
    case NEGATIVE:
      result = POSITIVE;
      break;
    case ZERO:
      result = ZERO;
      break;
    // Not reached by the three declared constants, all of which have a case above.
    default:
      throw new NoWhenBranchMatchedException();
    }

    return result;
  }

  public final int toInt() {
    int result;
    switch(this) {
    case POSITIVE:
      result = 1;
      break;
    case NEGATIVE:
      result = -1;
      break;
    case ZERO:
      result = 0;
      break;
    default:
      throw new NoWhenBranchMatchedException();
    }

    return result;
  }
}
