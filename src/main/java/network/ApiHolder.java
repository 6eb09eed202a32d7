/*
 * Copies six API references from the ApiRegistry companion into final fields once, when
 * constructed; later reassignment inside the registry does not change an existing holder's fields.
 */
package network;

import com.calritro.mvvm.network.API;

import api.ApiRegistry;

public final class ApiHolder {



    private final API firstApi;
    private final API secondApi;
    private final API thirdApi;
    private final API fourthApi;
    private final API fifthApi;
    private final API sixthApi;

    public ApiHolder() {

        ApiRegistry.Companion companion = ApiRegistry.Companion;
        this.firstApi = companion.getFirstApi();
        this.secondApi = companion.getSecondApi();
        this.thirdApi = companion.getThirdApi();
        this.fourthApi = companion.getFourthApi();
        this.fifthApi = companion.getFifthApi();
        this.sixthApi = companion.getSixthApi();
    }
}
