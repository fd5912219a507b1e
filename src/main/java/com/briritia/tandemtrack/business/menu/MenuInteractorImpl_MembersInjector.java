/*
 * Completes a MenuInteractorImpl by writing its notification and preferences repositories,
 * following Dagger's MembersInjector contract. Both providers are stored at construction, and
 * create is a static shortcut to the same constructor. Each call to injectMembers draws from the
 * providers anew, so instance sharing follows their scope.
 */
package com.briritia.tandemtrack.business.menu;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuInteractorImpl_MembersInjector implements MembersInjector<MenuInteractorImpl> {
  private final Provider<NotificationApiRepository> notificationRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public MenuInteractorImpl_MembersInjector(
      Provider<NotificationApiRepository> notificationRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<MenuInteractorImpl> create(
      Provider<NotificationApiRepository> notificationRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new MenuInteractorImpl_MembersInjector(
        notificationRepositoryProvider, preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(MenuInteractorImpl instance) {
    // Null is rejected up front, so neither provider is asked for a value when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These direct writes need both fields to be visible from this package. The notification
    // repository is set before the preferences one, so a throw from the second get leaves the
    // first in place.
    instance.notificationRepository = notificationRepositoryProvider.get();
    instance.preferencesRepository = preferencesRepositoryProvider.get();
  }
}
