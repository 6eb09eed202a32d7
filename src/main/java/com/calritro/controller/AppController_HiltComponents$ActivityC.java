/*
 * Declares the activity-scoped Dagger Hilt subcomponent in the AppController graph. Each injector
 * interface it implements adds an inject method for one activity type, so that activity can
 * receive its dependencies from this component. The entry-point interfaces give Hilt
 * activity-level ViewModel factories and let it create fragment and view subcomponents beneath an
 * activity. The nested Builder is how the parent retained component creates one instance of this
 * subcomponent per activity.
 */
package com.calritro.controller;

import com.calritro.activities.TeldetraHomeScreenActivity_GeneratedInjector;
import com.calritro.activities.NewRechargePaymnetPage_GeneratedInjector;
import com.calritro.activities.OrderHistoryActivity_GeneratedInjector;
import com.calritro.activities.OrderHistoryTransactionActvity_GeneratedInjector;
import com.calritro.activities.VerifyPhoneNumberEnterOTPActivity_GeneratedInjector;
import com.calritro.astromall.featureVideoAvailable.ui.VideoListScreenActivity_GeneratedInjector;
import com.calritro.atPayments.AddMoneyRevampActivity_GeneratedInjector;
import com.calritro.authPackage.AuthActivity_GeneratedInjector;
import com.calritro.cart.TrackOrderDetailsActivity_GeneratedInjector;
import com.calritro.chatModule.CompleteChatDetails_GeneratedInjector;
import com.calritro.chatModule.UserTeldetraChatWindowActivity_GeneratedInjector;
import com.calritro.epooja.EpoojaProductList_GeneratedInjector;
import com.calritro.featureAmsRevampNew.activity.AddMoneyRevampNewActivity_GeneratedInjector;
import com.calritro.featureTeldetraBasedOnCategory.ui.TeldetraListBasedOnCategory_GeneratedInjector;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity_GeneratedInjector;
import com.calritro.featureDralaVio.presentation.DralaVioActivity_GeneratedInjector;
import com.calritro.featureProfile.astroProfile.ui.activity.TeldetraProfileActivity_GeneratedInjector;
import com.calritro.featureTarotReading.DailyReadingActivity_GeneratedInjector;
import com.calritro.featuredailycompatibility.ui.DailyCompatibilityActivity_GeneratedInjector;
import com.calritro.featuredailyhoroscope.ui.DailyHoroScopeActivity_GeneratedInjector;
import com.calritro.featureinsights.ui.InsightsActivity_GeneratedInjector;
import com.calritro.featuremoonphase.presentation.MoonPhaseActivity_GeneratedInjector;
import com.calritro.orderHistory.activity.OrderHistoryDetails_GeneratedInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Abstract because Dagger supplies the concrete subclass.
 * DefaultViewModelFactories.ActivityEntryPoint and
 * HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint provide ViewModel factory support.
 * FragmentComponentBuilderEntryPoint and ViewComponentBuilderEntryPoint expose builders for child
 * components. GeneratedComponent marks the type as a Hilt component.
 */
public abstract class AppController_HiltComponents$ActivityC
    implements ActivityComponent, 
        TeldetraHomeScreenActivity_GeneratedInjector,
        NewRechargePaymnetPage_GeneratedInjector,
        OrderHistoryActivity_GeneratedInjector,
        OrderHistoryTransactionActvity_GeneratedInjector,
        VerifyPhoneNumberEnterOTPActivity_GeneratedInjector,
        VideoListScreenActivity_GeneratedInjector,
        AddMoneyRevampActivity_GeneratedInjector,
        AuthActivity_GeneratedInjector,
        TrackOrderDetailsActivity_GeneratedInjector,
        CompleteChatDetails_GeneratedInjector,
        UserTeldetraChatWindowActivity_GeneratedInjector,
        EpoojaProductList_GeneratedInjector,
        AddMoneyRevampNewActivity_GeneratedInjector,
        TeldetraListBasedOnCategory_GeneratedInjector,
        WalletCheckoutActivity_GeneratedInjector,
        DralaVioActivity_GeneratedInjector,
        TeldetraProfileActivity_GeneratedInjector,
        DailyReadingActivity_GeneratedInjector,
        DailyCompatibilityActivity_GeneratedInjector,
        DailyHoroScopeActivity_GeneratedInjector,
        InsightsActivity_GeneratedInjector,
        MoonPhaseActivity_GeneratedInjector,
        OrderHistoryDetails_GeneratedInjector,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {
  // Extending ActivityComponentBuilder supplies the activity(...) seed method and build(), so a
  // component for a given activity instance can be created from the retained component.
  @Subcomponent.Builder
  interface Builder extends ActivityComponentBuilder {
  }
}
