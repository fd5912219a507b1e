/*
 * Completes a NotificationApiRepositoryImpl by assigning its preferencesRepository field from a
 * provider, after rejecting a null target; the object must already exist, because this injector
 * never constructs it.
 */
package com.briritia.tandemtrack.data.repositories.api.notifications;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationApiRepositoryImpl_MembersInjector
    implements MembersInjector<NotificationApiRepositoryImpl> {
  /**
   * The provider is held unresolved; get() is called on it only when injectMembers runs.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public NotificationApiRepositoryImpl_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<NotificationApiRepositoryImpl> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new NotificationApiRepositoryImpl_MembersInjector(preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(NotificationApiRepositoryImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injecting the same object again overwrites the field with the provider's current result.
    instance.preferencesRepository = preferencesRepositoryProvider.get();
  }
}
