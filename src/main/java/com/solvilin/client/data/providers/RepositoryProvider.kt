package com.solvilin.client.data.providers

import android.app.Application
import com.solvilin.client.data.network.DeleteRepository
import com.solvilin.client.data.network.GenericRepository
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.RestApiService

/**
 * Hands the view models their repositories over the main REST API; each one gets its own service
 * from RestApiService.create.
 */
object RepositoryProvider {

    fun provideGetRepository(application: Application): GetRepository =
        GetRepository(RestApiService.create(application))

    fun providePostRepository(application: Application): PostRepository =
        PostRepository(RestApiService.create(application))

    fun provideDeleteRepository(application: Application): DeleteRepository =
        DeleteRepository(RestApiService.create(application))

    /**
     * For a service on another host (see RestApiService.createGeneric), with that service's
     * authorisation.
     */
    fun provideGenericRepository(application: Application, genericApiType: String, baseUrl: String): GenericRepository =
        GenericRepository(RestApiService.createGeneric(application, genericApiType, baseUrl))
}
