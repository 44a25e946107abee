package com.solvilin.client.data.response

import java.io.Serializable

/**
 * One picture of an image stack (see MethodHelper.setStackImageView): an image URL and the name
 * whose initials stand in when there is no image. The name is empty for session images.
 */
data class ImageInfo(val image: String, val name: String) : Serializable
