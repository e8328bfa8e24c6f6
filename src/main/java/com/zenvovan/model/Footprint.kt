/*
 * Serializable totals, where Gson reads the JSON keys country_num and city_num into country_total
 * and city_total.
 */
package com.zenvovan.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Footprint(

    @SerializedName("country_num")
    val country_total: Int,
    @SerializedName("city_num")
    val city_total: Int

):Serializable
