/*
 * Serializable fan entry that pairs user_id and follow_id strings with a nickname and an avatar.
 */
package com.zenvovan.model

import java.io.Serializable

data class FansModel(

    val user_id: String,
    val follow_id: String,
    val nickname: String,
    val avatar: String

) : Serializable
