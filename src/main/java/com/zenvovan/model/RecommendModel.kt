/*
 * Holds one post with its address, photos, author and counters.
 */
package com.zenvovan.model

import java.io.Serializable

/**
 * like, comment and is_like are vars, updatable in place.
 */
data class RecommendModel(
    val id: String,
    val content: String,
    val country: String,
    val province: String,
    val city: String,
    val street: String,
    val private: Int,
    var like: Int,
    var comment: Int,
    val created_at: String,
    var is_like: Boolean,
    val photos: List<Photo>,
    val user: ProfileModel,
) : Serializable
