/*
 * Retrofit endpoints for a driver's notifications: registering a Firebase token, marking one
 * notification read by id, loading a page of notifications and fetching the unread count. Each
 * method returns a Call, so no request is sent until the caller executes or enqueues it.
 */
package com.briritia.tandemtrack.data.repositories.api.notifications

import com.briritia.tandemtrack.data.models.BaseResponse
import com.briritia.tandemtrack.data.repositories.api.notifications.models.Notification
import com.briritia.tandemtrack.data.repositories.api.notifications.models.ResponseCount
import com.briritia.tandemtrack.data.repositories.api.notifications.models.TokenFirebase

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApi {

    @POST("driver/notification/subscribe")
    fun subscribe(@Body data: TokenFirebase): Call<ResponseBody>
    
    @POST("driver/notification/{notificationId}/read")
    fun readNotification(@Path("notificationId") notificationId: Int): Call<ResponseBody>

    /**
     * page and size are sent as query parameters, and the items come back wrapped in BaseResponse.
     */
    @GET("driver/notification")
    fun getNotifications(@Query("page") page: Int, @Query("size") pageSize: Int): Call<BaseResponse<Notification>>

    @GET("driver/notification/unread/count")
    fun getCount(): Call<ResponseCount>
}
