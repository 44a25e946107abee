/*
 * A no-argument factory object that can be passed wherever a () -> FirebaseRepository supplier is
 * expected.
 */
package com.solvilin.client.view.activity

import com.solvilin.client.data.firebase.FirebaseRepository

/**
 * Each invoke builds a new FirebaseRepository, so callers never share one instance.
 */
internal object FirebaseRepositoryFactory : () -> FirebaseRepository {
    override fun invoke(): FirebaseRepository {
        return FirebaseRepository()
    }
}
