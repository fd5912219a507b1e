/*
 * Sets the notification repository on a NotificationsInteractorImpl after construction, through
 * Dagger's MembersInjector contract, from one provider captured when the injector is built.
 */
package com.briritia.tandemtrack.business.notifications;

import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsInteractorImpl_MembersInjector implements MembersInjector<NotificationsInteractorImpl> {
  private final Provider<NotificationApiRepository> repositoryProvider;

  public NotificationsInteractorImpl_MembersInjector(
      Provider<NotificationApiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<NotificationsInteractorImpl> create(
      Provider<NotificationApiRepository> repositoryProvider) {
    return new NotificationsInteractorImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(NotificationsInteractorImpl instance) {
    // A null target throws before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so sharing follows the provider's scope; the field must stay
    // visible from this package for this write.
    instance.repository = repositoryProvider.get();
  }
}
