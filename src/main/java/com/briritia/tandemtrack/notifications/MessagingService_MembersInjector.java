/*
 * Injects a NotificationApiRepository and an OrderApiRepository into the matching fields of an
 * existing MessagingService; both come from providers stored at construction and resolved only
 * when injectMembers runs.
 */
package com.briritia.tandemtrack.notifications;

import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository;
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {
  private final Provider<NotificationApiRepository> notificationRepositoryProvider;

  private final Provider<OrderApiRepository> orderApiRepositoryProvider;

  public MessagingService_MembersInjector(
      Provider<NotificationApiRepository> notificationRepositoryProvider,
      Provider<OrderApiRepository> orderApiRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.orderApiRepositoryProvider = orderApiRepositoryProvider;
  }

  /**
   * A static shortcut equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<MessagingService> create(
      Provider<NotificationApiRepository> notificationRepositoryProvider,
      Provider<OrderApiRepository> orderApiRepositoryProvider) {
    return new MessagingService_MembersInjector(
        notificationRepositoryProvider, orderApiRepositoryProvider);
  }

  @Override
  public void injectMembers(MessagingService instance) {
    // A null service is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in a fixed order, notification repository first and order repository
    // second; if the first provider fails, orderApiRepository stays unset.
    instance.notificationRepository = notificationRepositoryProvider.get();
    instance.orderApiRepository = orderApiRepositoryProvider.get();
  }
}
