/*
 * Fetches the FAQ through a FaqApi proxy from Retrofit.buildWithToken and unwraps the Call with
 * bodyOrError, returning the list directly.
 */
package com.briritia.tandemtrack.data.repositories.api.faq

import com.briritia.tandemtrack.data.repositories.api.Retrofit
import com.briritia.tandemtrack.ui.main.faq.FaqItemModel
import me.pelmetia.extension.bodyOrError

class FaqApiRepositoryImpl : FaqApiRepository {
    var api: FaqApi = Retrofit.buildWithToken(FaqApi::class.java)

    override fun getFaq(): List<FaqItemModel> =
            api.getFaq().bodyOrError()
}
