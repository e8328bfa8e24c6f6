package com.zenvovan.model

import java.io.Serializable

/**
 * code defaults to -1 and msg to empty when the response omits them; data is null on failure.
 */
data class BaseResp<T>(
    var code: Int = -1,
    var msg: String = "",
    var data: T?
) : Serializable
