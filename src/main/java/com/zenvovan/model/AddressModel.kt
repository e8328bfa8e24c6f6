/*
 * Mutable, serializable record with a title, content, image, date, is_share integer, region and
 * address names, and coordinates kept as strings.
 */
package com.zenvovan.model

import java.io.Serializable

data class AddressModel(

	var title: String,
	var content: String,
	var image: String,
	var date: String,
	var is_share: Int,
	var nation: String,
	var province: String,
	var city: String,
	var address: String,
	var latitude: String,
	var longitude: String

):Serializable
