// Stands in for Firebase instance id (not served): this install's push token, made once. Nullable,
// as on a phone, where it is null until push registration has finished.
package com.google.firebase.iid

import java.util.UUID

class FirebaseInstanceId private constructor() {
    var token: String? = UUID.randomUUID().toString()

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance() = instance
    }
}
