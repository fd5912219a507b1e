/*
 * Sets the three repository fields of an existing ProfileInteractorImpl from three providers, one
 * get per field on each call. DaggerAppComponent creates it through create with its shared
 * profile, preferences and temporary-image providers. It calls injectMembers whenever
 * inject(ProfileInteractorImpl) runs, so the interactor must be constructed before it receives its
 * repositories.
 */
package com.briritia.tandemtrack.business.profile;

import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository;
import com.briritia.tandemtrack.data.repositories.api.image.TempImageApiRepository;
import com.briritia.tandemtrack.data.repositories.api.profile.ProfileApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileInteractorImpl_MembersInjector implements MembersInjector<ProfileInteractorImpl> {
  private final Provider<ProfileApiRepository> repositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<TempImageApiRepository> tempImageApiRepositoryProvider;

  /**
   * The three provider types differ, so passing them in the wrong order to this constructor or to
   * create fails to compile rather than mixing up fields.
   */
  public ProfileInteractorImpl_MembersInjector(Provider<ProfileApiRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TempImageApiRepository> tempImageApiRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.tempImageApiRepositoryProvider = tempImageApiRepositoryProvider;
  }

  public static MembersInjector<ProfileInteractorImpl> create(
      Provider<ProfileApiRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TempImageApiRepository> tempImageApiRepositoryProvider) {
    return new ProfileInteractorImpl_MembersInjector(
        repositoryProvider, preferencesRepositoryProvider, tempImageApiRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileInteractorImpl instance) {
    // A null target throws before any provider is consulted, so no repository is created for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one after another; if a provider throws, fields set earlier keep their
    // new values and later fields keep whatever they held before.
    instance.repository = repositoryProvider.get();
    instance.preferencesRepository = preferencesRepositoryProvider.get();
    instance.tempImageApiRepository = tempImageApiRepositoryProvider.get();
  }
}
