package addmoney;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * Provides the view model's class name, checked for null.
 */
public abstract class AddMoneyViewModelClassResolver implements Factory<String> {

    /**
     * Static, so callable without a factory instance; the class is abstract.
     */
    public static String resolveClassName() {

            return Preconditions.checkNotNullFromProvides(AddMoneyViewModelClassName.getClassName());

    }

}
