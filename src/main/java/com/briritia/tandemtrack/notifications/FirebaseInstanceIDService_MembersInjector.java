/*
 * Injects two fields into an existing FirebaseInstanceIDService: a PreferencesRepository and a
 * NotificationApiRepository, each drawn from its own provider when injectMembers runs. Both
 * providers are stored unresolved at construction.
 */
package com.briritia.tandemtrack.notifications;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;
import com.briritia.tandemtrack.data.repositories.api.notifications.NotificationApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseInstanceIDService_MembersInjector
    implements MembersInjector<FirebaseInstanceIDService> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<NotificationApiRepository> notificationApiRepositoryProvider;

  public FirebaseInstanceIDService_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<NotificationApiRepository> notificationApiRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.notificationApiRepositoryProvider = notificationApiRepositoryProvider;
  }

  public static MembersInjector<FirebaseInstanceIDService> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<NotificationApiRepository> notificationApiRepositoryProvider) {
    return new FirebaseInstanceIDService_MembersInjector(
        preferencesRepositoryProvider, notificationApiRepositoryProvider);
  }

  @Override
  public void injectMembers(FirebaseInstanceIDService instance) {
    // A null service is rejected before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Preferences are resolved first; if that provider throws, notificationApiRepository is left
    // unassigned.
    instance.preferencesRepository = preferencesRepositoryProvider.get();
    // Each call to injectMembers fetches fresh results from both providers and replaces any
    // earlier values.
    instance.notificationApiRepository = notificationApiRepositoryProvider.get();
  }
}
