package coroutine;

class CoroutineIntrinsicsBase extends CoroutineBase {

    public CoroutineIntrinsicsBase() {
    }

    /**
     * Always the same enum constant, so callers can compare the result with ==.
     */
    public static Object getCoroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
