/*
 * Serializable wrapper that holds a single token string, which is non-null in Kotlin.
 */
package com.zenvovan.model

import java.io.Serializable

data class LoginModel(
    val token: String) : Serializable
