/*
 * Loads FAQ items in a CommonPool coroutine from the injected repository and wraps the outcome in
 * a Result.
 */
package com.briritia.tandemtrack.business.faq

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.repositories.api.faq.FaqApiRepository
import com.briritia.tandemtrack.ui.main.faq.FaqItemModel
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import javax.inject.Inject

class FaqInteractorImpl : FaqInteractor {

    @Inject lateinit var repository: FaqApiRepository

    init {
        Components.appComponent.inject(this)
    }

    /**
     * The page argument is ignored, so each call fetches the whole FAQ, and any thrown exception
     * becomes a failed Result.
     */
    override fun getItems(page: Int): Deferred<Result<List<FaqItemModel>, Exception>> = async(CommonPool) {
        Result.of {
            repository.getFaq()
        }
    }

}
