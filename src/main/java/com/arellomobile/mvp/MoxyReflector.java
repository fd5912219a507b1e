/*
 * Answers three class-keyed lookups from static HashMaps filled once in the static initializer: a
 * presenter class yields a view-state provider, an activity or fragment class yields its list of
 * presenter binders, and a strategy class yields one shared strategy instance. Each lookup is a
 * plain get on the exact Class object, so a subclass of a registered class finds nothing. No
 * method writes to the maps after class initialization; the three static methods only read them.
 */
package com.arellomobile.mvp;

import com.briritia.tandemtrack.ui.authorization.agreement.AgreementActivity;
import com.briritia.tandemtrack.ui.authorization.agreement.AgreementActivity$$PresentersBinder;
import com.briritia.tandemtrack.ui.authorization.agreement.AgreementPresenter;
import com.briritia.tandemtrack.ui.authorization.agreement.AgreementPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.authorization.reset.RecoveryPasswordActivity;
import com.briritia.tandemtrack.ui.authorization.reset.RecoveryPasswordActivity$$PresentersBinder;
import com.briritia.tandemtrack.ui.authorization.reset.RecoveryPasswordPresenter;
import com.briritia.tandemtrack.ui.authorization.reset.RecoveryPasswordPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.authorization.signin.SignInActivity;
import com.briritia.tandemtrack.ui.authorization.signin.SignInActivity$$PresentersBinder;
import com.briritia.tandemtrack.ui.authorization.signin.SignInPresenter;
import com.briritia.tandemtrack.ui.authorization.signin.SignInPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.authorization.signup.SignUpActivity;
import com.briritia.tandemtrack.ui.authorization.signup.SignUpActivity$$PresentersBinder;
import com.briritia.tandemtrack.ui.authorization.signup.SignUpPresenter;
import com.briritia.tandemtrack.ui.authorization.signup.SignUpPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.faq.FaqFragment;
import com.briritia.tandemtrack.ui.main.faq.FaqFragment$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.faq.FaqPresenter;
import com.briritia.tandemtrack.ui.main.faq.FaqPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.filters.FiltersActivity;
import com.briritia.tandemtrack.ui.main.filters.FiltersActivity$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.filters.FiltersPresenter;
import com.briritia.tandemtrack.ui.main.filters.FiltersPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.menu.MenuActivity;
import com.briritia.tandemtrack.ui.main.menu.MenuActivity$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.menu.MenuPresenter;
import com.briritia.tandemtrack.ui.main.menu.MenuPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.notification.NotificationsFragment;
import com.briritia.tandemtrack.ui.main.notification.NotificationsFragment$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.notification.NotificationsPresenter;
import com.briritia.tandemtrack.ui.main.notification.NotificationsPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.orders.freespace.FreeSpaceActivity;
import com.briritia.tandemtrack.ui.main.orders.freespace.FreeSpaceActivity$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.orders.freespace.FreeSpacePresenter;
import com.briritia.tandemtrack.ui.main.orders.freespace.FreeSpacePresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.orders.map.MapFragment;
import com.briritia.tandemtrack.ui.main.orders.map.MapFragment$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.orders.map.MapPresenter;
import com.briritia.tandemtrack.ui.main.orders.map.MapPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.orders.myorders.MyOrdersFragment;
import com.briritia.tandemtrack.ui.main.orders.myorders.MyOrdersFragment$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.orders.myorders.MyOrdersPresenter;
import com.briritia.tandemtrack.ui.main.orders.myorders.MyOrdersPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.orders.order.OrderActivity;
import com.briritia.tandemtrack.ui.main.orders.order.OrderActivity$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.orders.order.OrderPresenter;
import com.briritia.tandemtrack.ui.main.orders.order.OrderPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.orders.orderfinish.OrderEndActivity;
import com.briritia.tandemtrack.ui.main.orders.orderfinish.OrderEndActivity$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.orders.orderfinish.OrderEndPresenter;
import com.briritia.tandemtrack.ui.main.orders.orderfinish.OrderEndPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.orders.orders.OrdersFragment;
import com.briritia.tandemtrack.ui.main.orders.orders.OrdersFragment$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.orders.orders.OrdersPresenter;
import com.briritia.tandemtrack.ui.main.orders.orders.OrdersPresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.profile.ProfileActivity;
import com.briritia.tandemtrack.ui.main.profile.ProfileActivity$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.profile.ProfilePresenter;
import com.briritia.tandemtrack.ui.main.profile.ProfilePresenter$$ViewStateProvider;
import com.briritia.tandemtrack.ui.main.profile.ProfileSharedDataFragment;
import com.briritia.tandemtrack.ui.main.profile.ProfileSharedDataFragment$$PresentersBinder;
import com.briritia.tandemtrack.ui.main.profile.ProfileVerificationDataFragment;
import com.briritia.tandemtrack.ui.main.profile.ProfileVerificationDataFragment$$PresentersBinder;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pelmetia.extension.AddToEndSingleByTagStateStrategy;

/**
 * Written by hand in place of the class moxy-compiler generates: MvpProcessor, MvpPresenter and
 * ViewCommands look up view states, presenter binders and strategies here. A presenter or view
 * that is missing from these maps gets no view state or no presenters.
 */
public final class MoxyReflector {
  /**
   * Keyed by presenter class. Values are typed Object and cast to ViewStateProvider in
   * getViewState, so a value of any other type would fail there with ClassCastException, not at
   * the put.
   */
  private static final Map<Class<?>, Object> sViewStateProviders;
  /**
   * Keyed by the view class, an activity or fragment. Each list comes from Arrays.asList, so it is
   * fixed-size, and add or remove on it throws UnsupportedOperationException.
   */
  private static final Map<Class<?>, List<Object>> sPresenterBinders;
  /**
   * Keyed by strategy class, with one instance per class handed to every caller of getStrategy.
   */
  private static final Map<Class<?>, Object> sStrategies;

  static {
    // Fifteen presenters are registered, each with one provider instance that is created here and
    // kept for the life of the class.
    sViewStateProviders = new HashMap<>();
    // For example, AgreementPresenter.class maps to one AgreementPresenter$$ViewStateProvider. A
    // second put with the same key would replace the first without any error, as HashMap does.
    sViewStateProviders.put(AgreementPresenter.class, new AgreementPresenter$$ViewStateProvider());
    sViewStateProviders.put(RecoveryPasswordPresenter.class, new RecoveryPasswordPresenter$$ViewStateProvider());
    sViewStateProviders.put(SignInPresenter.class, new SignInPresenter$$ViewStateProvider());
    sViewStateProviders.put(SignUpPresenter.class, new SignUpPresenter$$ViewStateProvider());
    sViewStateProviders.put(FaqPresenter.class, new FaqPresenter$$ViewStateProvider());
    sViewStateProviders.put(FiltersPresenter.class, new FiltersPresenter$$ViewStateProvider());
    sViewStateProviders.put(MenuPresenter.class, new MenuPresenter$$ViewStateProvider());
    sViewStateProviders.put(NotificationsPresenter.class, new NotificationsPresenter$$ViewStateProvider());
    sViewStateProviders.put(FreeSpacePresenter.class, new FreeSpacePresenter$$ViewStateProvider());
    sViewStateProviders.put(MapPresenter.class, new MapPresenter$$ViewStateProvider());
    sViewStateProviders.put(MyOrdersPresenter.class, new MyOrdersPresenter$$ViewStateProvider());
    sViewStateProviders.put(OrderPresenter.class, new OrderPresenter$$ViewStateProvider());
    sViewStateProviders.put(OrderEndPresenter.class, new OrderEndPresenter$$ViewStateProvider());
    sViewStateProviders.put(OrdersPresenter.class, new OrdersPresenter$$ViewStateProvider());
    sViewStateProviders.put(ProfilePresenter.class, new ProfilePresenter$$ViewStateProvider());

    // Each of the seventeen view classes gets a one-element list holding a fresh binder. Three of
    // them, ProfileActivity and its two data fragments, sit in the profile package, where only
    // ProfilePresenter has a provider above.
    sPresenterBinders = new HashMap<>();
    // The explicit <Object> type argument pins the element type of asList to Object, so the result
    // matches the map's List<Object> value type whatever inference would pick.
    sPresenterBinders.put(AgreementActivity.class, Arrays.<Object>asList(new AgreementActivity$$PresentersBinder()));
    sPresenterBinders.put(RecoveryPasswordActivity.class, Arrays.<Object>asList(new RecoveryPasswordActivity$$PresentersBinder()));
    sPresenterBinders.put(SignInActivity.class, Arrays.<Object>asList(new SignInActivity$$PresentersBinder()));
    sPresenterBinders.put(SignUpActivity.class, Arrays.<Object>asList(new SignUpActivity$$PresentersBinder()));
    sPresenterBinders.put(FaqFragment.class, Arrays.<Object>asList(new FaqFragment$$PresentersBinder()));
    sPresenterBinders.put(FiltersActivity.class, Arrays.<Object>asList(new FiltersActivity$$PresentersBinder()));
    sPresenterBinders.put(MenuActivity.class, Arrays.<Object>asList(new MenuActivity$$PresentersBinder()));
    sPresenterBinders.put(NotificationsFragment.class, Arrays.<Object>asList(new NotificationsFragment$$PresentersBinder()));
    sPresenterBinders.put(FreeSpaceActivity.class, Arrays.<Object>asList(new FreeSpaceActivity$$PresentersBinder()));
    sPresenterBinders.put(MapFragment.class, Arrays.<Object>asList(new MapFragment$$PresentersBinder()));
    sPresenterBinders.put(MyOrdersFragment.class, Arrays.<Object>asList(new MyOrdersFragment$$PresentersBinder()));
    sPresenterBinders.put(OrderActivity.class, Arrays.<Object>asList(new OrderActivity$$PresentersBinder()));
    sPresenterBinders.put(OrderEndActivity.class, Arrays.<Object>asList(new OrderEndActivity$$PresentersBinder()));
    sPresenterBinders.put(OrdersFragment.class, Arrays.<Object>asList(new OrdersFragment$$PresentersBinder()));
    sPresenterBinders.put(ProfileActivity.class, Arrays.<Object>asList(new ProfileActivity$$PresentersBinder()));
    sPresenterBinders.put(ProfileSharedDataFragment.class, Arrays.<Object>asList(new ProfileSharedDataFragment$$PresentersBinder()));
    sPresenterBinders.put(ProfileVerificationDataFragment.class, Arrays.<Object>asList(new ProfileVerificationDataFragment$$PresentersBinder()));

    // Shared instances; the strategies keep no state of their own.
    sStrategies = new HashMap<>();
    // Three strategies come from the Moxy library and AddToEndSingleByTagStateStrategy from an
    // extension package. A ViewCommand naming a strategy class that is absent here gets null from
    // getStrategy. For example, the ListView state's placeholder and search commands name
    // AddToEndSingleByTagStateStrategy and resolve to the instance put on the last line of this
    // block.
    sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
    sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
    // This one instance serves every one-execution command, such as openDetailScreen in the
    // ListView state and startLoading in the MenuView state.
    sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
    sStrategies.put(AddToEndSingleByTagStateStrategy.class, new AddToEndSingleByTagStateStrategy());
  }

  /**
   * A new view state on each call, or null for a class without @InjectViewState.
   */
  public static Object getViewState(Class<?> presenterClass) {
    // Example: getViewState(MenuPresenter.class) finds the MenuPresenter$$ViewStateProvider put
    // above. For a class absent from the map, including a subclass of a registered presenter, get
    // returns null and the cast passes the null through.
    ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
    if (viewStateProvider == null) {
      return null;
    }
    // Creation is delegated to the provider, which stays registered and is asked again on the next
    // call.
    return viewStateProvider.getViewState();
  }

  /**
   * Returns the stored list itself, not a copy, so every caller for the same class sees the same
   * fixed-size list and the same binder instance. An unregistered class yields null.
   */
  public static List<Object> getPresenterBinders(Class<?> delegated) {
    return sPresenterBinders.get(delegated);
  }

  /**
   * Returns the single instance put above for that class, so every view state that uses the
   * strategy shares it. An unknown class yields null.
   */
  public static Object getStrategy(Class<?> strategyClass) {
    return sStrategies.get(strategyClass);
  }
}
