package coroutine;

class CoroutineIntrinsicsBase {

    public CoroutineIntrinsicsBase() {
    }

    /**
     * Always the standard library's own marker constant, so callers can compare the result with ==.
     */
    public static Object getCoroutineSuspended() {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
