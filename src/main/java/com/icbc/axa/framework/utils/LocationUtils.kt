/*
 * Reverse-geocodes an Android Location into a JSON string. The first Geocoder match supplies
 * province, city, district, road and building fields alongside the coordinates. When the lookup
 * fails or finds nothing, only longitude and latitude are written.
 */
package com.icbc.axa.framework.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import java.util.Locale
import org.json.JSONObject

class LocationUtils {
    companion object {

        @JvmStatic
        fun getAddress(context: Context, location: Location): String {
            val jsonObject = JSONObject()

            var result: List<Address>? = null
            try {
                val gc = Geocoder(context, Locale.getDefault())
                // Asking for at most one match fits the later reads, which use only result[0].
                result = gc.getFromLocation(location.latitude, location.longitude, 1)
            } catch (e: Exception) {
                // On any exception result stays null, so control falls to the coordinates-only
                // branch.
                e.printStackTrace()
            }

            if (result != null && result.isNotEmpty()) {
                jsonObject.put("longitude", location.longitude)
                jsonObject.put("latitude", location.latitude)
                jsonObject.put("province", result[0].adminArea)
                jsonObject.put("city", result[0].locality)
                jsonObject.put("district", result[0].subLocality)
                jsonObject.put("township", result[0].subAdminArea)
                jsonObject.put("street", result[0].subAdminArea)
                jsonObject.put("road", result[0].thoroughfare+result[0].subThoroughfare)
                jsonObject.put("building", result[0].featureName)
            } else {
                jsonObject.put("longitude", location.longitude)
                jsonObject.put("latitude", location.latitude)
            }

            // Callers get the serialized text, not the JSONObject.
            return jsonObject.toString()
        }
    }
}
