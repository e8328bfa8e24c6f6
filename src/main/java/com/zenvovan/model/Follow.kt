/*
 * Serializable counts, where Gson maps the JSON keys fans_num and follow_num to the fans and
 * follow integers.
 */
package com.zenvovan.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Follow(

    @SerializedName("fans_num")
    val fans: Int,
    @SerializedName("follow_num")
    val follow: Int

) : Serializable
