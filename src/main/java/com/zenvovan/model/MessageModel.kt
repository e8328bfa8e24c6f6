/*
 * Holds one message: its title, content, creation time string and avatar.
 */
package com.zenvovan.model

import java.io.Serializable

data class MessageModel(
    val id: String,
    val content: String,
    val title: String,
    val created_at: String,
    val avatar: String
) : Serializable
