/*
 * Hands FaqApiRepository instances to Dagger by forwarding each get() to the module and refusing a
 * null result.
 */
package com.briritia.tandemtrack.dagger.modules;

import com.briritia.tandemtrack.data.repositories.api.faq.FaqApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideFaqApiRepositoryFactory implements Factory<FaqApiRepository> {
  private final ApiModule module;
  
  public ApiModule_ProvideFaqApiRepositoryFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public FaqApiRepository get() {
    // The check turns a null from the module into an immediate NullPointerException rather than a
    // later failure where the repository is used.
    return Preconditions.checkNotNull(module.provideFaqApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FaqApiRepository> create(ApiModule module) {
    return new ApiModule_ProvideFaqApiRepositoryFactory(module);
  }
}
