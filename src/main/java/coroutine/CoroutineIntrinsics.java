/*
 * Exposes coroutine creation, interception and the suspended marker as static calls that Java code
 * can make without Kotlin extension syntax; the class holds no state and is abstract, so it is
 * called rather than instantiated directly.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Static facade; each method only delegates to the standard library's coroutine intrinsics.
 */
public abstract class CoroutineIntrinsics extends CoroutineIntrinsicsBase {

    /**
     * Creates the coroutine without starting it and without a dispatcher; pass the result to
     * intercept before resuming if the context's interceptor should apply.
     */
    public static Continuation createCoroutine(Function2 function2, Object value, Continuation completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(function2,value,completion);
    }


    public static Continuation intercept(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static Object runUninterceptedWithReceiver(Function3 function3, Object receiver, Object value, Continuation completion) {
        return IntrinsicsKt.wrapWithContinuationImpl(function3,receiver,value,completion);
    }


    public static Object runUnintercepted(Function2 function2, Object value, Continuation completion) {
        return IntrinsicsKt.wrapWithContinuationImpl(function2,value,completion);
    }

    public static Object getCoroutineSuspended() {
        return CoroutineIntrinsicsBase.getCoroutineSuspended();
    }


}
