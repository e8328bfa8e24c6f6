/*
 * Pairs an upload's id with its url string.
 */
package com.zenvovan.model

import java.io.Serializable

data class UploadModel(
    val id: String,
    val url: String
) : Serializable
