/*
 * Holds a user profile, nesting Footprint and Follow.
 */
package com.zenvovan.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson reads key is_follow into isFollow; being var, it can change in place.
 */
data class ProfileModel(
    val nickname: String,
    val id: String,
    val avatar: String,
    val gender: String,
    val level: Int,
    val footprint: Footprint,
    val follow: Follow,
    @SerializedName("is_follow") var isFollow: Boolean,
) : Serializable
