/*
 * Wires the app's object graph. The builder takes an application context holder and creates the
 * app-wide component. That component builds every singleton lazily through id-switched providers
 * cached by DoubleCheck: analytics SDKs, SharedPreferences, API services, repositories and the
 * MQTT chat stack. Builders chain down from it to activity-retained, activity, fragment and
 * view-model components. Each child keeps references to its parents and reads their provider
 * fields, so any activity, fragment or view model asking for a repository gets the same instance.
 * View models are built fresh from the view-model component, keyed by class name, while activities
 * and fragments get their fields set through per-class member injectors.
 */
package com.calritro.controller;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.obvaria.mqtt.auth.Authenticator;
import com.obvaria.mqtt.client.MqttClient;
import com.obvaria.mqtt.pingsender.MqttPingSender;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.TeldetraHomeScreenActivity;
import com.calritro.activities.TeldetraHomeScreenMembersInjector;
import com.calritro.activities.NewRechargePaymentPageMembersInjector;
import com.calritro.activities.NewRechargePaymnetPage;
import com.calritro.activities.OrderHistoryActivity;
import com.calritro.activities.OrderHistoryTransactionActvity;
import com.calritro.activities.VerifyPhoneNumberEnterOTPActivity;
import com.calritro.activities.VerifyPhoneNumberMembersInjector;
import com.calritro.astromall.featureVideoAvailable.ui.VideoListScreenActivity;
import com.calritro.astromall.featureVideoAvailable.viewmodel.VideoScreenViewModel;
import com.calritro.atPayments.AddMoneyRevampActivity;
import com.calritro.atPayments.AddMoneyRevampActivityMembersInjector;
import com.calritro.authPackage.AuthActivity;
import com.calritro.authPackage.domain.AuthRepository;
import com.calritro.authPackage.presentation.AuthViewModel;
import com.calritro.cart.TrackOrderDetailsActivity;
import com.calritro.cart.TrackOrderDetailsInjector;
import com.calritro.chatModule.CompleteChatDetails;
import com.calritro.chatModule.UserTeldetraChatWindowActivity;
import com.calritro.chatModule.viewmodel.ChatScreenViewModel;
import com.calritro.data.api.AstroMallService;
import com.calritro.data.api.ChatService;
import com.calritro.data.api.CheckoutService;
import com.calritro.data.api.KundliService;
import com.calritro.data.api.ListService;
import com.calritro.data.api.MainService;
import com.calritro.data.api.PaymentsService;
import com.calritro.data.remote.ApiService;
import com.calritro.data.remote.MqttService;
import com.calritro.data.repository.TeldetraHomeListRepository;
import com.calritro.data.repository.TeldetraProfileRepository;
import com.calritro.epooja.EpoojaProductList;
import com.calritro.featureAmsRevamp.ui.viewModel.AddMoneyViewModel;
import com.calritro.featureAmsRevampNew.activity.AddMoneyRevampNewActivity;
import com.calritro.featureAmsRevampNew.activity.AddMoneyRevampNewActivityInjector;
import com.calritro.featureTeldetraBasedOnCategory.ui.TeldetraListBasedOnCategory;
import com.calritro.featureTeldetraBasedOnCategory.ui.TeldetraListBasedOnCategoryInjector;
import com.calritro.featureCheckoutRevamp.data.repository.LumusCheckoutRepository;
import com.calritro.featureCheckoutRevamp.data.repository.LumusPaymentMethodsRepository;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.featureCheckoutRevamp.ui.viewmodel.WalletCheckoutViewModel;
import com.calritro.featureDralaVio.data.api.DralaVioService;
import com.calritro.featureDralaVio.data.repository.DralaVioRepository;
import com.calritro.featureDralaVio.presentation.DralaVioActivity;
import com.calritro.featureDralaVio.presentation.DralaVioActivityMembersInjector;
import com.calritro.featureDralaVio.presentation.viewmodel.DralaVioViewModel;
import com.calritro.featureProfile.astroProfile.ui.activity.TeldetraProfileActivity;
import com.calritro.featureProfile.astroProfile.ui.activity.TeldetraProfileActivityMembersInjector;
import com.calritro.featureRituals.data.repository.RitualsRepository;
import com.calritro.featureRituals.presentation.viewmodel.RitualsViewModel;
import com.calritro.featureTarotReading.DailyReadingActivity;
import com.calritro.featureTarotReading.DailyReadingActivityMembersInjector;
import com.calritro.featureTarotReading.PaywallDialogFragment;
import com.calritro.featureTarotReading.PaywallBottomSheetMembersInjector;
import com.calritro.featureTarotReading.TarotReadingFragment;
import com.calritro.featureTarotReading.DailyReadingBottomSheetMembersInjector;
import com.calritro.featuredailycompatibility.data.repository.DailyCompatibilityRepository;
import com.calritro.featuredailycompatibility.ui.DailyCompatibilityActivity;
import com.calritro.featuredailycompatibility.ui.viewmodel.DailyCompatibilityViewModel;
import com.calritro.featuredailyhoroscope.data.repository.HoroScopeRepository;
import com.calritro.featuredailyhoroscope.ui.DailyHoroScopeActivity;
import com.calritro.featuredailyhoroscope.ui.HoroScopeViewModel;
import com.calritro.featuredailyhoroscope.ui.HoroScopeViewModelKeys;
import com.calritro.featureinsights.data.repository.InsightsRepository;
import com.calritro.featureinsights.data.repository.PayWallRepository;
import com.calritro.featureinsights.ui.InsightsActivity;
import com.calritro.featureinsights.ui.viewmodel.InsightsViewModel;
import com.calritro.featuremoonphase.data.repository.MoonPhaseRepository;
import com.calritro.featuremoonphase.presentation.MoonPhaseActivity;
import com.calritro.featuremoonphase.presentation.viewmodel.MoonPhaseViewModel;
import com.calritro.orderHistory.activity.OrderHistoryDetails;
import com.calritro.presentation.viewmodel.TeldetraProfileViewModel;
import com.calritro.presentation.viewmodel.AstrologersHomeListViewModel;
import com.calritro.presentation.viewmodel.ChatViewModel;
import com.calritro.utils.NetworkStatusChecker;
import com.calritro.walletTransactions.domain.repository.WalletTransactionRepository;
import com.calritro.walletTransactions.presentation.WalletTransactionViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import addmoneykeys.AddMoneyViewModelKey;
import addmoneynewkeys.NewAddMoneyViewModelKey;
import app.assistant.WalletFragment;
import app.teldetra.repository.TeldetraProfileRepositoryImpl;
import app.teldetra.repository.TeldetraRepositoryImpl;
import app.teldetra.repository.MqttChatRepository;
import auth.repository.AuthRepositoryImpl;
import authkeys.AuthViewModelKey;
import app.network2.MqttConnectionManager;
import chatkeys.ChatScreenViewModelKey;
import app.checkout.data.CheckoutDetailsRepository;
import app.checkout.data.PaymentMethodsRepository;
import checkoutkeys.WalletCheckoutViewModelKey;
import app.compatibility.data.CompatibilityRepositoryImpl;
import compatibilitykeys.DailyCompatibilityViewModelKey;
import app.dralavio.repository.DralaVioRepositoryImpl;
import dailygracekeys.DralaVioViewModelKey;
import app.di.ApiEndPointFactory;
import app.di.AppEventsLoggerFactory;
import app.di.AppsFlyerLibFactory;
import app.di.AstroMallServiceFactory;
import app.di.ChatServiceFactory;
import app.di.CheckoutServiceFactory;
import app.di.CleverTapFactory;
import app.di.DralaVioServiceFactory;
import app.di.TrackerFactory;
import app.di.FirebaseAnalyticsFactory;
import app.di.KundliServiceFactory;
import app.di.ListServiceFactory;
import app.di.MainServiceFactory;
import app.di.PaymentsServiceFactory;
import app.di.PrimaryApiEndPointFactory;
import app.di.PrimaryApiServiceFactory;
import app.di.PrimaryPreferenceStringFactory;
import app.di.QuaternaryApiServiceFactory;
import app.di.QuinaryApiServiceFactory;
import app.di.RetrofitServiceFactory;
import app.di.SdkProvider;
import app.di.SecondaryApiEndPointFactory;
import app.di.SecondaryApiServiceFactory;
import app.di.SecondaryPreferenceStringFactory;
import app.di.SenaryApiServiceFactory;
import app.di.SeptenaryApiServiceFactory;
import app.di.SharedPreferencesFactory;
import app.di.StoredStringFactory;
import app.di.TertiaryApiServiceFactory;
import horoscope.HoroScopeRepositoryImpl;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import app.insights.InsightsRepositoryImpl;
import app.insights.PayWallRepositoryImpl;
import insightskeys.InsightsViewModelKey;
import courier.client.CourierClient;
import app.moonphase.repository.MoonPhaseRepositoryImpl;
import moonphasekeys.MoonPhaseViewModelKey;
import mqtt.AuthenticatorFactory;
import mqtt.ClientConfigurationFactory;
import mqtt.MessagingClientFactory;
import mqtt.MqttChatRepositoryFactory;
import mqtt.MqttClientFactory;
import app.mqtt.MqttModule;
import mqtt.MqttServiceFactory;
import mqtt.MqttTokenFactory;
import mqtt.MqttUserIdFactory;
import mqtt.NetworkStatusCheckerFactory;
import mqtt.PingSenderFactory;
import mqttconfig.MqttConfiguration;
import app.rituals2.RitualsRepositoryImpl;
import ritualskeys.RitualsViewModelKey;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import com.google.android.gms.analytics.GoogleAnalytics;
import videokeys.VideoScreenViewModelKey;
import viewmodelkeys.AstrologerProfileViewModelKey;
import viewmodelkeys.AstrologersHomeListViewModelKey;
import viewmodelkeys.ChatViewModelKey;
import wallet.repository.WalletTransactionRepositoryImpl;
import walletkeys.WalletTransactionViewModelKey;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Outer holder with only the static builder() entry; every component is a private nested class,
 * reachable only through that builder and through the builder methods each component exposes in
 * turn.
 */
public abstract class DaggerAppComponent {
  /**
   * Each call returns a new, empty builder with nothing shared, so two builds give two independent
   * graphs, each with its own set of singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules for the root component; only the context module must come from the
   * caller, the other two are filled in by build.
   */
  public static final class Builder {
    /**
     * Stays null until build, since no setter is shown for it or for retrofitModule; build
     * therefore always creates fresh default instances of both.
     */
    private SdkProvider networkModule;

    /**
     * Required: build throws if setAppDataModule was never called. This is because the context it
     * supplies feeds the SDK bindings, SharedPreferences, the MQTT client and configuration, the
     * ping sender and the network checker.
     */
    private ApplicationContextModule appDataModule;
    private RetrofitServiceFactory retrofitModule;

    private Builder() {
    }

    /**
     * Rejects null at once through checkNotNull, so a missing context fails at the call site
     * rather than later inside build; calling it twice keeps the last value, and it returns this
     * for chaining.
     */
    public Builder setAppDataModule(ApplicationContextModule
        contextHolder) {
      this.appDataModule = (ApplicationContextModule) Preconditions.checkNotNull(contextHolder);
      return this;
    }

    /**
     * Defaults the two optional modules, enforces the required one, then constructs the component,
     * whose constructor only sets up providers, so no object is built yet. Example:
     * builder().setAppDataModule(m).build() yields a component holding a new SdkProvider, the
     * given m and a new RetrofitServiceFactory, with all bindings created on their first get.
     */
    public AppComponent build() {
      if (networkModule == null) {
        this.networkModule = new SdkProvider();
      }
      // checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule when
      // the field is still null; defaulting networkModule first has no effect on that outcome.
      Preconditions.checkBuilderRequirement(appDataModule, ApplicationContextModule.class);
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitServiceFactory();
      }
      // The modules are passed in network, context, retrofit order and kept by the component so
      // its providers can read them whenever get runs.
      return new AppComponentImpl(networkModule, appDataModule, retrofitModule);
    }
  }

  /**
   * Root of the graph: every app-wide binding lives in one Provider field below, and the child
   * components never build these objects themselves; they call these fields' get methods through
   * their appComponentImpl reference.
   */
  private static final class AppComponentImpl extends AppComponent {
    /**
     * Self-reference handed to every SwitchingProvider so that, when get runs, it can reach the
     * modules and the other provider fields of this same component.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Passed to the tracker, CleverTap, AppsFlyer, Facebook logger and Firebase factories (ids 0
     * to 4) and to StoredStringFactory in id 10.
     */
    private final SdkProvider networkModule;

    private final ApplicationContextModule appDataModule;

    /**
     * Source of every Retrofit-based endpoint and service: ids 11, 12, 13, 14, 16, 25, 26, 28, 44,
     * 49 and 51 read it.
     */
    private final RetrofitServiceFactory retrofitModule;

    /**
     * Each provider field is assigned once in initialize and later read only through get. All but
     * the ...ImplProvider fields are DoubleCheck-wrapped, so the first get builds the object and
     * every later get returns that same instance.
     */
    private Provider trackerProvider;
    private Provider cleverTapProvider;
    private Provider appsFlyerProvider;
    private Provider appEventsLoggerProvider;
    private Provider firebaseAnalyticsProvider;
    private Provider sharedPreferencesProvider;
    private Provider primaryApiServiceProvider;
    /**
     * Not wrapped: a get on this field alone would build a new PayWallRepositoryImpl each time.
     * Every caller shown uses payWallRepositoryProvider, which wraps it and so keeps one instance;
     * the other ...ImplProvider fields are paired the same way.
     */
    private Provider payWallRepositoryImplProvider;
    private Provider payWallRepositoryProvider;
    /**
     * Caches the Long returned by id 8 at first use. Because of DoubleCheck it stays fixed for the
     * component's life, so later writes to SharedPreferences do not reach it or the MQTT objects
     * built from it.
     */
    private Provider userIdProvider;
    private Provider primaryPreferenceStringProvider;
    /**
     * Backs the secondaryPreferenceString argument of both add-money view models; it is built by
     * id 10, which calls StoredStringFactory, while storedStringProvider below is built by id 35,
     * which calls SecondaryPreferenceStringFactory.
     */
    private Provider secondaryPreferenceStringProvider;
    private Provider primaryApiEndPointProvider;
    private Provider secondaryApiEndPointProvider;
    private Provider apiEndPointProvider;
    private Provider mainServiceProvider;
    private Provider checkoutServiceProvider;
    private Provider checkoutRepositoryImplProvider;
    private Provider checkoutRepositoryProvider;
    private Provider paymentMethodsRepositoryImplProvider;
    private Provider paymentMethodsRepositoryProvider;
    private Provider secondaryApiServiceProvider;
    private Provider tertiaryApiServiceProvider;
    private Provider quaternaryApiServiceProvider;
    private Provider quinaryApiServiceProvider;
    private Provider teldetraProfileRepositoryProvider;
    private Provider teldetraHomeListRepositoryProvider;
    private Provider kundliServiceProvider;
    private Provider listServiceProvider;
    private Provider moonPhaseRepositoryProvider;
    private Provider chatServiceProvider;
    private Provider authRepositoryImplProvider;
    private Provider authRepositoryProvider;
    private Provider mqttUserIdProvider;
    /**
     * Read only by id 34, which turns it into the MQTT token.
     */
    private Provider storedStringProvider;
    private Provider mqttTokenProvider;
    private Provider authenticatorProvider;
    private Provider pingSenderProvider;
    private Provider clientConfigurationProvider;
    private Provider mqttClientProvider;
    private Provider networkStatusCheckerProvider;
    private Provider mqttConnectionManagerProvider;
    private Provider messagingClientProvider;
    private Provider mqttServiceProvider;
    private Provider mqttChatRepositoryProvider;
    private Provider senaryApiServiceProvider;
    private Provider dailyCompatibilityRepositoryImplProvider;
    private Provider dailyCompatibilityRepositoryProvider;
    private Provider dralaVioServiceProvider;
    private Provider dralaVioRepositoryImplProvider;
    private Provider dralaVioRepositoryProvider;
    private Provider horoScopeRepositoryImplProvider;
    private Provider horoScopeRepositoryProvider;
    private Provider insightsRepositoryImplProvider;
    private Provider insightsRepositoryProvider;
    private Provider septenaryApiServiceProvider;
    private Provider ritualsRepositoryProvider;
    private Provider astroMallServiceProvider;
    private Provider paymentsServiceProvider;
    private Provider walletTransactionRepositoryImplProvider;
    private Provider walletTransactionRepositoryProvider;

    /**
     * Stores the modules before initialize so they are in place when any provider later reads
     * them. Initialize only creates provider objects and never calls get, so constructing the
     * component builds no binding.
     */
    private AppComponentImpl(SdkProvider networkModuleParam,
        ApplicationContextModule appDataModuleParam, RetrofitServiceFactory retrofitModuleParam) {
      this.networkModule = networkModuleParam;
      this.appDataModule = appDataModuleParam;
      this.retrofitModule = retrofitModuleParam;
      initialize(networkModuleParam, appDataModuleParam, retrofitModuleParam);
    }

    /**
     * Creates providers in dependency order, each dependency just before its user, for example
     * primaryApiService (7) before payWallRepository (6). A SwitchingProvider reads sibling fields
     * only inside get, so what must hold is that no get runs before this method returns, or it
     * would meet a null field.
     */
    private void initialize(final SdkProvider networkModuleParam,
        final ApplicationContextModule appDataModuleParam,
        final RetrofitServiceFactory retrofitModuleParam) {
      // Ids 0 to 4 are the analytics SDK singletons that AppController later receives in
      // injectAppControllerFields.
      this.trackerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 0));
      this.cleverTapProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 1));
      this.appsFlyerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 2));
      this.appEventsLoggerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 3));
      this.firebaseAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 4));
      this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 5));
      this.primaryApiServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 7));
      // A plain SwitchingProvider that the next assignment wraps in DoubleCheck; the same two-step
      // pattern is used for ids 15, 17, 27, 41, 43, 45, 46 and 50.
      this.payWallRepositoryImplProvider = new SwitchingProvider(appComponentImpl, 6);
      this.payWallRepositoryProvider = DoubleCheck.provider(payWallRepositoryImplProvider);
      this.userIdProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 8));
      this.primaryPreferenceStringProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 9));
      this.secondaryPreferenceStringProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 10));
      this.primaryApiEndPointProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 11));
      this.secondaryApiEndPointProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 12));
      this.apiEndPointProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 13));
      // Shared by AuthRepositoryImpl (id 27) and the newer add-money view model; both receive this
      // one cached instance.
      this.mainServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 14));
      this.checkoutServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 16));
      this.checkoutRepositoryImplProvider = new SwitchingProvider(appComponentImpl, 15);
      this.checkoutRepositoryProvider = DoubleCheck.provider(checkoutRepositoryImplProvider);
      this.paymentMethodsRepositoryImplProvider = new SwitchingProvider(appComponentImpl, 17);
      this.paymentMethodsRepositoryProvider = DoubleCheck.provider(paymentMethodsRepositoryImplProvider);
      this.secondaryApiServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 19));
      this.tertiaryApiServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 20));
      this.quaternaryApiServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 21));
      this.quinaryApiServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 22));
      // Needs the secondary to quinary API services from ids 19 to 22, assigned just above, though
      // only their get calls at build time actually require them.
      this.teldetraProfileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 18));
      this.teldetraHomeListRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 23));
      this.kundliServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 25));
      this.listServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 26));
      this.moonPhaseRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 24));
      // Read only by the auth repository at id 27.
      this.chatServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 28));
      this.authRepositoryImplProvider = new SwitchingProvider(appComponentImpl, 27);
      this.authRepositoryProvider = DoubleCheck.provider(authRepositoryImplProvider);
      // MQTT chain, in creation order: user id string (33) from userId, then token (34) from
      // storedString (35), then authenticator (32) from both. Next come the ping sender (36),
      // client configuration (31) from authenticator and ping sender, client (30) from the
      // configuration, and the network checker (37). Last is the connection manager (29), which
      // combines the client, both strings, the numeric user id and the checker.
      this.mqttUserIdProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 33));
      this.storedStringProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 35));
      this.mqttTokenProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 34));
      this.authenticatorProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 32));
      this.pingSenderProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 36));
      this.clientConfigurationProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 31));
      this.mqttClientProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 30));
      this.networkStatusCheckerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 37));
      this.mqttConnectionManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 29));
      // The chat repository (38) sits on the MQTT service (39), which wraps the messaging client
      // (40). That client is built on the same cached MqttClient the connection manager holds, so
      // both sides of chat share one client.
      this.messagingClientProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 40));
      this.mqttServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 39));
      this.mqttChatRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 38));
      this.senaryApiServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 42));
      this.dailyCompatibilityRepositoryImplProvider = new SwitchingProvider(appComponentImpl, 41);
      this.dailyCompatibilityRepositoryProvider = DoubleCheck.provider(dailyCompatibilityRepositoryImplProvider);
      this.dralaVioServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 44));
      this.dralaVioRepositoryImplProvider = new SwitchingProvider(appComponentImpl, 43);
      this.dralaVioRepositoryProvider = DoubleCheck.provider(dralaVioRepositoryImplProvider);
      this.horoScopeRepositoryImplProvider = new SwitchingProvider(appComponentImpl, 45);
      this.horoScopeRepositoryProvider = DoubleCheck.provider(horoScopeRepositoryImplProvider);
      this.insightsRepositoryImplProvider = new SwitchingProvider(appComponentImpl, 46);
      this.insightsRepositoryProvider = DoubleCheck.provider(insightsRepositoryImplProvider);
      this.septenaryApiServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 48));
      this.ritualsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 47));
      this.astroMallServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 49));
      this.paymentsServiceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 51));
      this.walletTransactionRepositoryImplProvider = new SwitchingProvider(appComponentImpl, 50);
      this.walletTransactionRepositoryProvider = DoubleCheck.provider(walletTransactionRepositoryImplProvider);
    }

    /**
     * Sets AppController's five analytics fields, each from its cached provider, so the first call
     * here is what creates those SDK objects; it returns the same controller it was given.
     */
    private AppController injectAppControllerFields(AppController controller) {
      AppControllerMembersInjector.injectTracker(controller, (GoogleAnalytics) trackerProvider.get());
      AppControllerMembersInjector.injectCleverTapApi(controller, (CleverTapAPI) cleverTapProvider.get());
      AppControllerMembersInjector.injectAppsFlyerLib(controller, (AppsFlyerLib) appsFlyerProvider.get());
      AppControllerMembersInjector.injectAppEventsLogger(controller, (AppEventsLogger) appEventsLoggerProvider.get());
      AppControllerMembersInjector.injectFirebaseAnalytics(controller, (FirebaseAnalytics) firebaseAnalyticsProvider.get());
      return controller;
    }

    /**
     * Returns an empty set, so no binding contributes a value for this setting.
     */
    @Override
    public Set getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * A fresh builder per call; every retained component built from it gets its own lifecycle but
     * reads this component's singletons.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(appComponentImpl);
    }

    /**
     * Entry point for the application object; it delegates so the field assignments stay in one
     * helper.
     */
    @Override
    public void inject(AppController controller) {
      injectAppControllerFields(controller);
    }

    /**
     * The builder needs no reference to this component because the service component it produces
     * holds and injects nothing.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder();
    }

    // Creates the singleton binding selected by id.
    private static final class SwitchingProvider implements Provider {
      /**
       * Back-reference used inside get to reach modules and sibling providers; fields are read at
       * get time, not when this object is constructed.
       */
      private final AppComponentImpl appComponentImpl;
      /**
       * Chooses the case in get; initialize creates exactly one SwitchingProvider for each id from
       * 0 to 51.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      /**
       * Builds a new object on every call, since caching is done by the DoubleCheck wrapper around
       * it, not here. Dependencies are fetched through the component's cached providers, so case
       * 18 reuses the same four API services other bindings get. An id outside 0 to 51 fails with
       * AssertionError carrying the id.
       */
      @Override
      public Object get() {
        switch (id) {
          case 0:
            // Context is taken from the application context module on each call; the same lookup
            // feeds ids 1 to 5, 30, 31, 36 and 37.
            return TrackerFactory.provideTracker(appComponentImpl.networkModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appDataModule));
          case 1:
            return CleverTapFactory.provideCleverTap(appComponentImpl.networkModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appDataModule));
          case 2:
            return AppsFlyerLibFactory.provideAppsFlyerLib(appComponentImpl.networkModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appDataModule));
          case 3:
            return AppEventsLoggerFactory.provideAppEventsLogger(appComponentImpl.networkModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appDataModule));
          case 4:
            return FirebaseAnalyticsFactory.provideFirebaseAnalytics(appComponentImpl.networkModule,
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appDataModule));
          case 5:
            // Built once through id 5's wrapper, this SharedPreferences instance is handed to
            // every activity, fragment, repository and view model here that asks for one.
            return SharedPreferencesFactory.provideSharedPreferences(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appDataModule));
          case 6:
            // The paywall repository is built on the primary API service, while the teldetra
            // repositories use the secondary to quinary services.
            return new PayWallRepositoryImpl((ApiService) appComponentImpl.primaryApiServiceProvider.get());
          case 7:
            // The API service factories at ids 7, 19 to 22, 42 and 48 take no module argument,
            // unlike the Retrofit-based services.
            return PrimaryApiServiceFactory.provideApiService();
          case 8:
            // Reads the stored user id through the cached SharedPreferences; the resulting Long
            // goes to the add-money and moon-phase view models and to the MQTT bindings.
            return MqttModule.INSTANCE.provideUserId(
                (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
          case 9:
            return PrimaryPreferenceStringFactory.providePrimaryPreferenceString(
                (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
          case 10:
            // Unlike the primary preference string, this one also takes networkModule (the stored
            // time zone), so the two are not interchangeable even though both are Strings.
            return StoredStringFactory.provideStoredString(appComponentImpl.networkModule,
                (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
          case 11:
            // Ids 11, 12 and 13 call three distinct endpoint factories on the same retrofitModule;
            // the first add-money view model gets 11 and 12, while the newer one gets all three.
            return PrimaryApiEndPointFactory.provideApiEndPoint(appComponentImpl.retrofitModule);
          case 12:
            return SecondaryApiEndPointFactory.provideApiEndPoint(appComponentImpl.retrofitModule);
          case 13:
            return ApiEndPointFactory.provideApiEndPoint(appComponentImpl.retrofitModule);
          case 14:
            return MainServiceFactory.provideMainService(appComponentImpl.retrofitModule);
          case 15:
            // Both checkout repositories, here and at id 17, receive the one CheckoutService
            // cached behind id 16.
            return new CheckoutDetailsRepository((CheckoutService) appComponentImpl.checkoutServiceProvider.get());
          case 16:
            return CheckoutServiceFactory.provideCheckoutService(appComponentImpl.retrofitModule);
          case 17:
            return new PaymentMethodsRepository((CheckoutService) appComponentImpl.checkoutServiceProvider.get());
          case 18:
            // All four arguments share the static type ApiService, so their secondary, tertiary,
            // quaternary, quinary order is held only by position; the compiler would accept any
            // permutation.
            return new TeldetraProfileRepositoryImpl(
                (ApiService) appComponentImpl.secondaryApiServiceProvider.get(),
                (ApiService) appComponentImpl.tertiaryApiServiceProvider.get(),
                (ApiService) appComponentImpl.quaternaryApiServiceProvider.get(),
                (ApiService) appComponentImpl.quinaryApiServiceProvider.get());
          case 19:
            return SecondaryApiServiceFactory.provideApiService();
          case 20:
            return TertiaryApiServiceFactory.provideApiService();
          case 21:
            return QuaternaryApiServiceFactory.provideApiService();
          case 22:
            return QuinaryApiServiceFactory.provideApiService();
          case 23:
            // Takes the same secondary and tertiary instances that id 18 receives.
            return new TeldetraRepositoryImpl((ApiService) appComponentImpl.secondaryApiServiceProvider.get(),
                (ApiService) appComponentImpl.tertiaryApiServiceProvider.get());
          case 24:
            // The resulting singleton is shared by AstrologersHomeListViewModel and
            // MoonPhaseViewModel.
            return new MoonPhaseRepositoryImpl((KundliService) appComponentImpl.kundliServiceProvider.get(),
                (ListService) appComponentImpl.listServiceProvider.get());
          case 25:
            return KundliServiceFactory.provideKundliService(appComponentImpl.retrofitModule);
          case 26:
            return ListServiceFactory.provideListService(appComponentImpl.retrofitModule);
          case 27:
            // Combines the cached MainService and ChatService, both Retrofit-based singletons.
            return new AuthRepositoryImpl((MainService) appComponentImpl.mainServiceProvider.get(),
                (ChatService) appComponentImpl.chatServiceProvider.get());
          case 28:
            return ChatServiceFactory.provideChatService(appComponentImpl.retrofitModule);
          case 29:
            // The two String arguments are told apart only by position: mqttUserIdProvider first,
            // mqttTokenProvider second. The Long is the numeric user id from id 8, the same value
            // id 33 derives its string from.
            return new MqttConnectionManager((MqttClient) appComponentImpl.mqttClientProvider.get(),
                (String) appComponentImpl.mqttUserIdProvider.get(),
                (String) appComponentImpl.mqttTokenProvider.get(),
                (Long) appComponentImpl.userIdProvider.get(),
                (NetworkStatusChecker) appComponentImpl.networkStatusCheckerProvider.get());
          case 30:
            // Resolving the configuration here triggers ids 31, 32, 33, 34, 35 and 36 and, through
            // them, ids 8 and 5 if not yet built, so the first MqttClient request builds most of
            // the MQTT chain.
            return MqttClientFactory.provideMqttClient(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appDataModule),
                (MqttConfiguration) appComponentImpl.clientConfigurationProvider.get());
          case 31:
            return ClientConfigurationFactory.provideClientConfiguration(
                (Authenticator) appComponentImpl.authenticatorProvider.get(),
                (MqttPingSender) appComponentImpl.pingSenderProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appDataModule));
          case 32:
            // Reads the same cached user-id string and token that the connection manager later
            // receives, so both see identical credentials.
            return AuthenticatorFactory.provideAuthenticator((String) appComponentImpl.mqttUserIdProvider.get(),
                (String) appComponentImpl.mqttTokenProvider.get());
          case 33:
            return MqttUserIdFactory.provideUserId((Long) appComponentImpl.userIdProvider.get());
          case 34:
            // Because id 35 is cached, the token is fixed after its first read for the life of the
            // component.
            return MqttTokenFactory.provideToken((String) appComponentImpl.storedStringProvider.get());
          case 35:
            return SecondaryPreferenceStringFactory.provideSecondaryPreferenceString(
                (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
          case 36:
            return PingSenderFactory.providePingSender(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appDataModule));
          case 37:
            return NetworkStatusCheckerFactory.provideNetworkStatusChecker(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appDataModule));
          case 38:
            // Building the chat repository pulls in ids 39 and 40 and, through 40, the whole
            // MqttClient chain.
            return MqttChatRepositoryFactory.provideMqttChatRepository(
                (MqttService) appComponentImpl.mqttServiceProvider.get());
          case 39:
            return MqttServiceFactory.provideMqttService(
                (CourierClient) appComponentImpl.messagingClientProvider.get());
          case 40:
            return MessagingClientFactory.provideMessagingClient(
                (MqttClient) appComponentImpl.mqttClientProvider.get());
          case 41:
            // Ids 41, 45 and 46 all receive the single senary API service cached behind id 42.
            return new CompatibilityRepositoryImpl((ApiService) appComponentImpl.senaryApiServiceProvider.get());
          case 42:
            return SenaryApiServiceFactory.provideApiService();
          case 43:
            // The only repository built here that also takes SharedPreferences; the others take
            // only services.
            return new DralaVioRepositoryImpl((DralaVioService) appComponentImpl.dralaVioServiceProvider.get(),
                (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
          case 44:
            return DralaVioServiceFactory.provideDralaVioService(appComponentImpl.retrofitModule);
          case 45:
            return new HoroScopeRepositoryImpl((ApiService) appComponentImpl.senaryApiServiceProvider.get());
          case 46:
            return new InsightsRepositoryImpl((ApiService) appComponentImpl.senaryApiServiceProvider.get());
          case 47:
            // The only user of the septenary service from id 48.
            return new RitualsRepositoryImpl((ApiService) appComponentImpl.septenaryApiServiceProvider.get());
          case 48:
            return SeptenaryApiServiceFactory.provideApiService();
          case 49:
            return AstroMallServiceFactory.provideAstroMallService(appComponentImpl.retrofitModule);
          case 50:
            // The payments service from id 51 is read only here.
            return new WalletTransactionRepositoryImpl(
                (PaymentsService) appComponentImpl.paymentsServiceProvider.get());
          case 51:
            return PaymentsServiceFactory.providePaymentsService(appComponentImpl.retrofitModule);
          default:
            // Reached only for an id outside 0 to 51; initialize passes none.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One per retained activity scope. It holds only its lifecycle provider and the app component,
   * and passes both down to the activity and view-model components it builds.
   */
  private static final class ActivityRetainedCImpl extends AppController_HiltComponents$ActivityRetainedC {
    private Provider provideActivityRetainedLifecycleProvider;
    private final ActivityRetainedCImpl activityRetainedCImpl = this;
    private final AppComponentImpl appComponentImpl;

    private ActivityRetainedCImpl(AppComponentImpl appComponentImpl, SavedStateHandleHolder savedStateHandleHolder) {
      this.appComponentImpl = appComponentImpl;
      initialize(savedStateHandleHolder);
    }

    private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
      // DoubleCheck gives this retained component a single lifecycle object; the app component's
      // providers are referenced, not copied.
      this.provideActivityRetainedLifecycleProvider =
          DoubleCheck.provider(new SwitchingProvider(appComponentImpl, activityRetainedCImpl, 0));
    }

    /**
     * A new builder per call; every activity component built from it points at this same retained
     * component.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(appComponentImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle and later calls on the same retained component return
     * that instance.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;
      private final ActivityRetainedCImpl activityRetainedCImpl;
      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Only id 0 exists at this level; any other id is rejected with AssertionError before the
        // lifecycle is made.
        if (id != 0) {
          throw new AssertionError(id);
        }
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
            .provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * Holds sixteen providers that are not cached, so each get constructs a new view model whose
   * dependencies come from the app component's singletons.
   */
  private static final class ViewModelCImpl extends AppController_HiltComponents$ViewModelC {
    private Provider addMoneyViewModelProvider;
    private Provider newAddMoneyViewModelProvider;
    private Provider teldetraProfileViewModelProvider;
    private Provider astrologersHomeListViewModelProvider;
    private Provider authViewModelProvider;
    private Provider chatScreenViewModelProvider;
    private Provider chatViewModelProvider;
    private Provider dailyCompatibilityViewModelProvider;
    private Provider dralaVioViewModelProvider;
    private Provider horoScopeViewModelProvider;
    private Provider insightsViewModelProvider;
    private Provider moonPhaseViewModelProvider;
    private Provider ritualsViewModelProvider;
    private Provider videoScreenViewModelProvider;
    private Provider walletCheckoutViewModelProvider;
    private Provider walletTransactionViewModelProvider;
    private final ViewModelCImpl viewModelCImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      initialize(savedStateHandle, viewModelLifecycle);
    }

    private void initialize(SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      // No DoubleCheck here: each get yields a new instance. The ids match the cases in
      // SwitchingProvider.get and the order of the map below.
      this.addMoneyViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.newAddMoneyViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.teldetraProfileViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.astrologersHomeListViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.authViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.chatScreenViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.chatViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.dailyCompatibilityViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.dralaVioViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.horoScopeViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.insightsViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.moonPhaseViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.ritualsViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.videoScreenViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.walletCheckoutViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.walletTransactionViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 15);
    }

    /**
     * Maps each view model's fully qualified class name to its provider; the two AddMoneyViewModel
     * classes differ only by package, so the full name keeps them apart. The map is rebuilt on
     * each call but holds this component's provider fields, so nothing is created until a get.
     * Guava's builder throws on duplicate keys when build runs.
     */
    @Override
    public Map getHiltViewModelMap() {
      return ImmutableMap.builderWithExpectedSize(16)
          .put("com.calritro.featureAmsRevamp.ui.viewModel.AddMoneyViewModel", addMoneyViewModelProvider)
          .put("com.calritro.featureAmsRevampNew.ui.viewModel.AddMoneyViewModel", newAddMoneyViewModelProvider)
          .put("com.calritro.presentation.viewmodel.TeldetraProfileViewModel", teldetraProfileViewModelProvider)
          .put("com.calritro.presentation.viewmodel.AstrologersHomeListViewModel", astrologersHomeListViewModelProvider)
          .put("com.calritro.authPackage.presentation.AuthViewModel", authViewModelProvider)
          .put("com.calritro.chatModule.viewmodel.ChatScreenViewModel", chatScreenViewModelProvider)
          .put("com.calritro.presentation.viewmodel.ChatViewModel", chatViewModelProvider)
          .put("com.calritro.featuredailycompatibility.ui.viewmodel.DailyCompatibilityViewModel", dailyCompatibilityViewModelProvider)
          .put("com.calritro.featureDralaVio.presentation.viewmodel.DralaVioViewModel", dralaVioViewModelProvider)
          .put("com.calritro.featuredailyhoroscope.ui.HoroScopeViewModel", horoScopeViewModelProvider)
          .put("com.calritro.featureinsights.ui.viewmodel.InsightsViewModel", insightsViewModelProvider)
          .put("com.calritro.featuremoonphase.presentation.viewmodel.MoonPhaseViewModel", moonPhaseViewModelProvider)
          .put("com.calritro.featureRituals.presentation.viewmodel.RitualsViewModel", ritualsViewModelProvider)
          .put("com.calritro.astromall.featureVideoAvailable.viewmodel.VideoScreenViewModel", videoScreenViewModelProvider)
          .put("com.calritro.featureCheckoutRevamp.ui.viewmodel.WalletCheckoutViewModel", walletCheckoutViewModelProvider)
          .put("com.calritro.walletTransactions.presentation.WalletTransactionViewModel", walletTransactionViewModelProvider).build();
    }

    /**
     * Returns an empty map, so no view model here is built with assisted injection.
     */
    @Override
    public Map getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }

    // Creates the view model selected by id.
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;
      private final ActivityRetainedCImpl activityRetainedCImpl;
      private final ViewModelCImpl viewModelCImpl;
      /**
       * Ids 0 to 15, one per view model, as assigned in initialize.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Each case builds a new view model from app-level cached providers, so two view models
       * asking for one repository get the same object. For example, cases 7 and 9 both receive the
       * single PayWallRepositoryImpl behind payWallRepositoryProvider. Unknown ids throw
       * AssertionError.
       */
      @Override
      public Object get() {
        switch (id) {
          case 0:
            // Seven arguments in constructor order. Both preference strings and both endpoints
            // share a static type, so only position separates them: primary preference string (id
            // 9), secondary preference string (id 10), primary endpoint (id 11), secondary
            // endpoint (id 12).
            return new AddMoneyViewModel((SharedPreferences) appComponentImpl.sharedPreferencesProvider.get(),
                (CleverTapAPI) appComponentImpl.cleverTapProvider.get(),
                (Long) appComponentImpl.userIdProvider.get(),
                (String) appComponentImpl.primaryPreferenceStringProvider.get(),
                (String) appComponentImpl.secondaryPreferenceStringProvider.get(),
                (ApiEndPointInterface) appComponentImpl.primaryApiEndPointProvider.get(),
                (ApiEndPointInterface) appComponentImpl.secondaryApiEndPointProvider.get());
          case 1:
            // Written with its full name because it shares the simple name AddMoneyViewModel with
            // case 0's class. Compared with case 0 it drops CleverTap and adds the third endpoint
            // (id 13), the main service and both checkout repositories.
            return new com.calritro.featureAmsRevampNew.ui.viewModel.AddMoneyViewModel(
                (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get(),
                (Long) appComponentImpl.userIdProvider.get(),
                (String) appComponentImpl.primaryPreferenceStringProvider.get(),
                (String) appComponentImpl.secondaryPreferenceStringProvider.get(),
                (ApiEndPointInterface) appComponentImpl.primaryApiEndPointProvider.get(),
                (ApiEndPointInterface) appComponentImpl.apiEndPointProvider.get(),
                (ApiEndPointInterface) appComponentImpl.secondaryApiEndPointProvider.get(),
                (MainService) appComponentImpl.mainServiceProvider.get(),
                (LumusCheckoutRepository) appComponentImpl.checkoutRepositoryProvider.get(),
                (LumusPaymentMethodsRepository) appComponentImpl.paymentMethodsRepositoryProvider.get());
          case 2:
            return new TeldetraProfileViewModel(
                (TeldetraProfileRepository) appComponentImpl.teldetraProfileRepositoryProvider.get(),
                (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
          case 3:
            // Asking for this view model first may create four repositories and, through them, the
            // secondary, tertiary and primary API services and the Kundli and list services.
            return new AstrologersHomeListViewModel(
                (TeldetraHomeListRepository) appComponentImpl.teldetraHomeListRepositoryProvider.get(),
                (PayWallRepository) appComponentImpl.payWallRepositoryProvider.get(),
                (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get(),
                (MoonPhaseRepository) appComponentImpl.moonPhaseRepositoryProvider.get());
          case 4:
            return new AuthViewModel((AuthRepository) appComponentImpl.authRepositoryProvider.get());
          case 5:
            return new ChatScreenViewModel((ApiService) appComponentImpl.secondaryApiServiceProvider.get());
          case 6:
            // Both arguments sit on the one cached MqttClient, so this view model's connection
            // manager and chat repository work through the same client.
            return new ChatViewModel((MqttConnectionManager) appComponentImpl.mqttConnectionManagerProvider.get(),
                (MqttChatRepository) appComponentImpl.mqttChatRepositoryProvider.get());
          case 7:
            return new DailyCompatibilityViewModel(
                (DailyCompatibilityRepository) appComponentImpl.dailyCompatibilityRepositoryProvider.get(),
                (PayWallRepository) appComponentImpl.payWallRepositoryProvider.get());
          case 8:
            return new DralaVioViewModel((DralaVioRepository) appComponentImpl.dralaVioRepositoryProvider.get());
          case 9:
            return new HoroScopeViewModel((HoroScopeRepository) appComponentImpl.horoScopeRepositoryProvider.get(),
                (PayWallRepository) appComponentImpl.payWallRepositoryProvider.get());
          case 10:
            return new InsightsViewModel((InsightsRepository) appComponentImpl.insightsRepositoryProvider.get(),
                (PayWallRepository) appComponentImpl.payWallRepositoryProvider.get());
          case 11:
            // Receives the numeric user id as fixed at its first read by id 8.
            return new MoonPhaseViewModel((MoonPhaseRepository) appComponentImpl.moonPhaseRepositoryProvider.get(),
                (Long) appComponentImpl.userIdProvider.get(),
                (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
          case 12:
            return new RitualsViewModel((RitualsRepository) appComponentImpl.ritualsRepositoryProvider.get());
          case 13:
            return new VideoScreenViewModel((AstroMallService) appComponentImpl.astroMallServiceProvider.get());
          case 14:
            // Shares the checkout and payment-methods repositories with case 1, both built on the
            // single CheckoutService.
            return new WalletCheckoutViewModel((SharedPreferences) appComponentImpl.sharedPreferencesProvider.get(),
                (FirebaseAnalytics) appComponentImpl.firebaseAnalyticsProvider.get(),
                (LumusCheckoutRepository) appComponentImpl.checkoutRepositoryProvider.get(),
                (LumusPaymentMethodsRepository) appComponentImpl.paymentMethodsRepositoryProvider.get());
          case 15:
            return new WalletTransactionViewModel(
                (WalletTransactionRepository) appComponentImpl.walletTransactionRepositoryProvider.get());
          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds only parent references and owns no providers, so every field it injects comes from the
   * app component's singletons.
   */
  private static final class ActivityCImpl extends AppController_HiltComponents$ActivityC {
    private final ActivityCImpl activityCImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activity) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Sets preferences, then CleverTap; each comes from its cached provider, so the first activity
     * injected may be what builds them.
     */
    private AddMoneyRevampActivity injectAddMoneyRevampActivityMembers(AddMoneyRevampActivity activity) {
      AddMoneyRevampActivityMembersInjector.injectPreferences(activity,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      AddMoneyRevampActivityMembersInjector.injectCleverTap(activity,
          (CleverTapAPI) appComponentImpl.cleverTapProvider.get());
      return activity;
    }

    private AddMoneyRevampNewActivity injectAddMoneyRevampNewActivityMembers(AddMoneyRevampNewActivity activity) {
      AddMoneyRevampNewActivityInjector.injectPreferences(activity,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      return activity;
    }

    private TeldetraHomeScreenActivity injectTeldetraHomeScreenActivityMembers(
        TeldetraHomeScreenActivity activity) {
      TeldetraHomeScreenMembersInjector.injectSharedPreferences(activity,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      return activity;
    }

    private TeldetraListBasedOnCategory injectTeldetraListBasedOnCategoryMembers(
        TeldetraListBasedOnCategory category) {
      TeldetraListBasedOnCategoryInjector.injectPreferences(category,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      return category;
    }

    private TeldetraProfileActivity injectTeldetraProfileActivityMembers(TeldetraProfileActivity activity) {
      TeldetraProfileActivityMembersInjector.injectPreferences(activity,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      return activity;
    }

    private DralaVioActivity injectDralaVioActivityMembers(DralaVioActivity activity) {
      DralaVioActivityMembersInjector.injectPreferences(activity,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      return activity;
    }

    /**
     * The paywall repository is set before preferences; as both are cached singletons, the order
     * does not change which instances arrive.
     */
    private DailyReadingActivity injectDailyReadingActivityMembers(DailyReadingActivity activity) {
      DailyReadingActivityMembersInjector.injectPayWallRepository(activity,
          (PayWallRepository) appComponentImpl.payWallRepositoryProvider.get());
      DailyReadingActivityMembersInjector.injectSharedPreferences(activity,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      return activity;
    }

    /**
     * Sets preferences, Firebase Analytics and CleverTap on the page, each the app-wide instance.
     */
    private NewRechargePaymnetPage injectNewRechargePaymnetPageMembers(NewRechargePaymnetPage page) {
      NewRechargePaymentPageMembersInjector.injectSharedPreferences(page,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      NewRechargePaymentPageMembersInjector.injectFirebaseAnalytics(page,
          (FirebaseAnalytics) appComponentImpl.firebaseAnalyticsProvider.get());
      NewRechargePaymentPageMembersInjector.injectCleverTap(page,
          (CleverTapAPI) appComponentImpl.cleverTapProvider.get());
      return page;
    }

    private TrackOrderDetailsActivity injectTrackOrderDetailsActivityMembers(TrackOrderDetailsActivity activity) {
      TrackOrderDetailsInjector.injectSharedPreferences(activity,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      return activity;
    }

    private VerifyPhoneNumberEnterOTPActivity injectVerifyPhoneNumberEnterOTPActivityMembers(
        VerifyPhoneNumberEnterOTPActivity activity) {
      VerifyPhoneNumberMembersInjector.injectSharedPreferences(activity,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      return activity;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this component along so that fragments can reuse its view model factory.
      return new FragmentCBuilder(appComponentImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // No parent references are passed because the view component injects nothing.
      return new ViewCBuilder();
    }

    /**
     * Pairs the set of view model class names with a new view model component builder bound to
     * this activity's retained component; the factory uses the set to decide which view models it
     * creates through that builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder(appComponentImpl, activityRetainedCImpl));
    }

    /**
     * MoonPhaseActivity has no injected fields, so the body is empty; the same holds for each
     * empty inject method in this class.
     */
    @Override
    public void inject(MoonPhaseActivity activity) {}

    @Override
    public void injectActivity(DailyCompatibilityActivity activity) {}

    @Override
    public void injectActivity(VideoListScreenActivity activity) {}

    @Override
    public void injectOrderHistoryTransactionActvity(OrderHistoryTransactionActvity actvity) {}

    @Override
    public void injectActivity(DailyHoroScopeActivity activity) {}

    // Class names of the view models that are created through the view model component.
    @Override
    public Set getViewModelKeys() {
      // ImmutableSet.of is called with six single elements plus a varargs array of ten, sixteen in
      // all, matching the sixteen entries of getHiltViewModelMap; unlike the map builder, it drops
      // duplicates silently.
      return ImmutableSet.of(AddMoneyViewModelKey.provide(), NewAddMoneyViewModelKey.provide(),
          AstrologerProfileViewModelKey.provide(), AstrologersHomeListViewModelKey.provide(),
          AuthViewModelKey.provide(), ChatScreenViewModelKey.provide(),
          new String[]{ChatViewModelKey.provide(), DailyCompatibilityViewModelKey.provide(),
          DralaVioViewModelKey.provide(), HoroScopeViewModelKeys.viewModelKey(),
          InsightsViewModelKey.provide(), MoonPhaseViewModelKey.provide(), RitualsViewModelKey.provide(),
          VideoScreenViewModelKey.provide(), WalletCheckoutViewModelKey.provide(),
          WalletTransactionViewModelKey.provide()});
    }

    @Override
    public void injectUserTeldetraChatWindowActivity(UserTeldetraChatWindowActivity activity) {}

    @Override
    public void injectTrackOrderDetailsActivity(TrackOrderDetailsActivity activity) {
      injectTrackOrderDetailsActivityMembers(activity);
    }

    @Override
    public void injectCompleteChatDetails(CompleteChatDetails details) {}

    @Override
    public void injectAuthActivity(AuthActivity activity) {}

    @Override
    public void injectTeldetraHomeScreenActivity(TeldetraHomeScreenActivity activity) {
      injectTeldetraHomeScreenActivityMembers(activity);
    }

    @Override
    public void inject(OrderHistoryDetails details) {}

    /**
     * Overloads named inject are chosen by argument type; this one takes
     * TeldetraListBasedOnCategory and sets its preferences.
     */
    @Override
    public void inject(TeldetraListBasedOnCategory category) {
      injectTeldetraListBasedOnCategoryMembers(category);
    }

    @Override
    public void injectOrderHistoryActivity(OrderHistoryActivity activity) {}

    @Override
    public void injectActivity(VerifyPhoneNumberEnterOTPActivity activity) {
      injectVerifyPhoneNumberEnterOTPActivityMembers(activity);
    }

    @Override
    public void inject(NewRechargePaymnetPage page) {
      injectNewRechargePaymnetPageMembers(page);
    }

    @Override
    public void injectWalletCheckoutActivity(WalletCheckoutActivity activity) {}

    @Override
    public void injectTeldetraProfileActivity(TeldetraProfileActivity activity) {
      injectTeldetraProfileActivityMembers(activity);
    }

    /**
     * Delegates to the helper that sets preferences and CleverTap on the activity.
     */
    @Override
    public void injectActivity(AddMoneyRevampActivity activity) {
      injectAddMoneyRevampActivityMembers(activity);
    }

    @Override
    public void inject(InsightsActivity activity) {}

    @Override
    public void injectEpoojaProductList(EpoojaProductList list) {}

    @Override
    public void injectDailyReadingActivity(DailyReadingActivity activity) {
      injectDailyReadingActivityMembers(activity);
    }

    @Override
    public void injectDralaVioActivity(DralaVioActivity activity) {
      injectDralaVioActivityMembers(activity);
    }

    @Override
    public void inject(AddMoneyRevampNewActivity activity) {
      injectAddMoneyRevampNewActivityMembers(activity);
    }

    /**
     * Gives callers a view model component builder with the same parents as the one the factory
     * receives.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(appComponentImpl, activityRetainedCImpl);
    }
  }

  /**
   * Fragment-level component: it keeps all three parents, and its two injectors take
   * SharedPreferences from the app component.
   */
  private static final class FragmentCImpl extends AppController_HiltComponents$FragmentC {
    private final FragmentCImpl fragmentCImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    private PaywallDialogFragment injectPaywallDialogFragmentMembers(PaywallDialogFragment fragment) {
      PaywallBottomSheetMembersInjector.injectSharedPreferences(fragment,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      return fragment;
    }

    private TarotReadingFragment injectTarotReadingFragmentMembers(TarotReadingFragment fragment) {
      DailyReadingBottomSheetMembersInjector.injectSharedPreferences(fragment,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      return fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates so that view models requested from a fragment use the same key set and the same
      // retained component as those of its activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * WalletFragment has no injected fields.
     */
    @Override
    public void inject(WalletFragment fragment) {}

    /**
     * The fragment is not passed on; views inside fragments inject nothing.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder();
    }

    @Override
    public void injectPaywallBottomSheet(PaywallDialogFragment fragment) {
      // Sets the fragment's SharedPreferences from the app-wide instance.
      injectPaywallDialogFragmentMembers(fragment);
    }

    @Override
    public void injectDailyReadingBottomSheet(TarotReadingFragment fragment) {
      injectTarotReadingFragmentMembers(fragment);
    }
  }

  /**
   * Collects the two per-view-model inputs; a fresh builder comes from each
   * getHiltInternalFactoryFactory or getViewModelComponentBuilder call.
   */
  private static final class ViewModelCBuilder implements AppController_HiltComponents$ViewModelC.Builder {
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;
    private final AppComponentImpl appComponentImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Both setters must have run: checkBuilderRequirement throws IllegalStateException if either
     * value is still null. Otherwise it returns a new component with the two values and this
     * builder's parents.
     */
    @Override
    public AppController_HiltComponents$ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(appComponentImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }

    /**
     * Rejects null immediately and returns this, so it may be chained before or after the
     * lifecycle setter.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(lifecycle);
      return this;
    }
  }

  /**
   * Builds fragment components beneath one activity component; the fragment must be set before
   * build.
   */
  private static final class FragmentCBuilder implements AppController_HiltComponents$FragmentC.Builder {
    private Fragment fragment;
    private final AppComponentImpl appComponentImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private final ActivityCImpl activityCImpl;

    private FragmentCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Fails with IllegalStateException if the fragment was never set; otherwise returns a new
     * component tied to this builder's activity component.
     */
    @Override
    public AppController_HiltComponents$FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(appComponentImpl, activityRetainedCImpl, activityCImpl, fragment);
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
      return this;
    }
  }

  /**
   * A new builder per activityComponentBuilder call; the activity must be supplied before build.
   */
  private static final class ActivityCBuilder implements AppController_HiltComponents$ActivityC.Builder {
    private Activity activity;
    private final AppComponentImpl appComponentImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = (Activity) Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws if the activity was not set; each build returns a separate component while the
     * parents stay the same.
     */
    @Override
    public AppController_HiltComponents$ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponentImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Requires the saved-state holder before build and keeps the app component to hand down.
   */
  private static final class ActivityRetainedCBuilder
      implements AppController_HiltComponents$ActivityRetainedC.Builder {
    private SavedStateHandleHolder savedStateHandleHolder;
    private final AppComponentImpl appComponentImpl;

    private ActivityRetainedCBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Throws IllegalStateException when the holder is missing, then creates a retained component
     * with its own lifecycle provider.
     */
    @Override
    public AppController_HiltComponents$ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(appComponentImpl, savedStateHandleHolder);
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      this.savedStateHandleHolder = (SavedStateHandleHolder) Preconditions.checkNotNull(holder);
      return this;
    }
  }

  /**
   * The service must be set before build, and the setter rejects null. No service has injected
   * fields, so the component holds nothing of its own.
   */
  private static final class ServiceCBuilder implements AppController_HiltComponents$ServiceC$Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = (Service) Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * After the check, it returns a new empty component; the service itself is not passed on.
     */
    @Override
    public AppController_HiltComponents$ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl();
    }
  }

  private static final class ServiceCImpl extends AppController_HiltComponents$ServiceC {
  }

  /**
   * The view must be set before build, and the setter rejects null. No view has injected fields.
   */
  private static final class ViewCBuilder implements AppController_HiltComponents$ViewC$Builder {
    private View view;

    @Override
    public ViewCBuilder view(View view) {
      this.view = (View) Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * After the check, the view is dropped and a new empty component is returned.
     */
    @Override
    public AppController_HiltComponents$ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  private static final class ViewCImpl extends AppController_HiltComponents$ViewC {
  }

  /**
   * The view must be set before build, and the setter rejects null. No view inside a fragment has
   * injected fields.
   */
  private static final class ViewWithFragmentCBuilder
      implements AppController_HiltComponents$ViewWithFragmentC$Builder {
    private View view;

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = (View) Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * As with the plain view builder, the view is only checked, not passed to the new component.
     */
    @Override
    public AppController_HiltComponents$ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  private static final class ViewWithFragmentCImpl extends AppController_HiltComponents$ViewWithFragmentC {
  }
}
