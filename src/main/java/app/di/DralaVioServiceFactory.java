/*
 * Makes DralaVioService injectable from the RetrofitServiceFactory passed in;
 * Preconditions.checkNotNull turns a null service into an immediate NullPointerException instead
 * of a failure at first use.
 */
package app.di;

import com.calritro.featureDralaVio.data.api.DralaVioService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class DralaVioServiceFactory implements Factory<DralaVioService> {
    /**
     * DralaVioService comes from createDralaVioService. ApiEndPointFactory uses the related
     * createDralaVioApiEndpoint.
     */
    public static DralaVioService provideDralaVioService(RetrofitServiceFactory factory) {
        return (DralaVioService) Preconditions.checkNotNull(factory.createDralaVioService());
    }
}
