/*
 * Holds one photo's image reference with its location and creation time string.
 */
package com.zenvovan.model

import java.io.Serializable

/**
 * Coordinates stay strings, unparsed.
 */
data class Photo(
    val img: String,
    val country: String,
    val province: String,
    val city: String,
    val county: String,
    val longitude: String,
    val latitude: String,
    val created_at: String
) : Serializable
