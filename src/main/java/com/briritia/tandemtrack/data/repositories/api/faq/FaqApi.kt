/*
 * Retrofit endpoint that fetches the FAQ from faq as a list of FaqItemModel.
 */
package com.briritia.tandemtrack.data.repositories.api.faq

import com.briritia.tandemtrack.ui.main.faq.FaqItemModel
import retrofit2.Call
import retrofit2.http.GET

interface FaqApi {
    @GET("faq")
    fun getFaq(): Call<List<FaqItemModel>>
}
