/*
 * Serializable comment holding its content, a created_at string and a nested ProfileModel user.
 */
package com.zenvovan.model

import java.io.Serializable

data class CommentListModel(

    val content: String,
    val created_at: String,
    val user: ProfileModel

) : Serializable
