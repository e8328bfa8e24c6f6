/*
 * Serializable banner entry that carries a single image string, img.
 */
package com.zenvovan.model

import java.io.Serializable

data class BannerModel(
    val img: String) : Serializable
