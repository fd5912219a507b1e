/*
 * Sets the OrderApiRepository field of a NotificationActivity from a single Provider. create wraps
 * the provider in this injector, and injectMembers rejects a null activity before assigning the
 * provider's value directly to the package-visible field.
 */
package com.briritia.tandemtrack.ui.main.notification;

import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final Provider<OrderApiRepository> orderApiRepositoryProvider;

  public NotificationActivity_MembersInjector(
      Provider<OrderApiRepository> orderApiRepositoryProvider) {
    this.orderApiRepositoryProvider = orderApiRepositoryProvider;
  }

  public static MembersInjector<NotificationActivity> create(
      Provider<OrderApiRepository> orderApiRepositoryProvider) {
    return new NotificationActivity_MembersInjector(orderApiRepositoryProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so injecting twice may assign a different
    // instance.
    instance.orderApiRepository = orderApiRepositoryProvider.get();
  }
}
