/*
 * Holds one place with address fields and string coordinates.
 */
package com.zenvovan.model

import java.io.Serializable

/**
 * photos may be null rather than empty.
 */
data class MapModel(
    val id: Int,
    val country: String,
    val province: String,
    val city: String,
    val street: String,
    val longitude: String,
    val latitude: String,
    val photos: List<Photo>?
) : Serializable
