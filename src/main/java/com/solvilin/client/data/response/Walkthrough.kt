/*
 * Builds a walkthrough page model from a Contentful entry, reading title, subtitle, mediaID,
 * sortOrder and an image asset in the constructor. Missing values become an empty string or 0.0.
 */
package com.solvilin.client.data.response

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

class Walkthrough : Serializable {

    var title:String
    var image:String
    var subTitle:String
    var mediaID:String
    var sortOrder:Double=0.0

    constructor(
            article: CDAEntry

    ){
        title=""
        image=""
        subTitle=""
        mediaID=""

        // The screen width becomes the w query parameter of the image URL, while the height is
        // fixed at 350.
        val width=MethodHelper.getScreenWidth();

        val entries = article.rawFields()
        // If the entry has no raw fields, every property keeps the default assigned above.
        if (entries.isNotEmpty()) {
            // The cast to a nullable CDAAsset throws ClassCastException if the image field holds
            // another type.
            val media = article.getField<Any>("image") as CDAAsset?
            if(media!=null)
            {
                val mediaURL=media!!.url()
                if(mediaURL!=null)
                {
                    // Prefix the scheme when the asset URL has none
                    if (mediaURL.contains("https:")) {
                        // With a width of 1080, the URL gets the suffix ?w=1080&h=350.
                        image = ""+mediaURL + "?w=" + width + "&h=350"
                    } else {
                        image = "https:" + mediaURL + "?w=" + width + "&h=350"
                    }
                }
            }
            if(article.getField<Any>("title")==null)
            {
                title=""
            }
            else
            {
                title = article.getField<Any>("title") as String
            }

            if(article.getField<Any>("sortOrder")==null)
            {
                sortOrder=0.0
            }
            else
            {
                // Casting to Number accepts any numeric type, so an integer 3 becomes 3.0.
                sortOrder = (article.getField<Any>("sortOrder") as Number).toDouble()
            }

            if(article.getField<Any>("mediaID")==null)
            {
                 mediaID=""
            }
            else
            {
                mediaID = article.getField<Any>("mediaID") as String
            }

            if(article.getField<Any>("subtitle")!=null)
            {
                // An empty subtitle ends up the same as a missing one.
                if((article.getField<Any>("subtitle") as String).length>0)
                {
                    subTitle = article.getField<Any>("subtitle") as String
                }
                else
                {
                    subTitle=""
                }
            }
            else
            {
                subTitle=""
            }
        }
    }
}
