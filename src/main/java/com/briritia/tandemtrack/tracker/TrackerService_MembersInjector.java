/*
 * Supplies a TrackerService with its two repositories through Dagger's MembersInjector interface.
 * The injector holds one Provider per field. injectMembers takes a value from each Provider and
 * assigns it straight into the service's fields, so those fields must stay visible within this
 * package. create is the factory entry point, and the constructor only stores the providers.
 */
package com.briritia.tandemtrack.tracker;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;
import com.briritia.tandemtrack.data.repositories.api.profile.ProfileApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackerService_MembersInjector implements MembersInjector<TrackerService> {
  private final Provider<ProfileApiRepository> repositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public TrackerService_MembersInjector(
      Provider<ProfileApiRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<TrackerService> create(
      Provider<ProfileApiRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new TrackerService_MembersInjector(repositoryProvider, preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(TrackerService instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
    instance.preferencesRepository = preferencesRepositoryProvider.get();
  }
}
