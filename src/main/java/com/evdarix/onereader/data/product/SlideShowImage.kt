/*
 * A slideshow image's caption, size and URL, made Parcelable so it can be sent through Android
 * Parcels.
 */
package com.evdarix.onereader.data.product

import android.os.Parcel
import android.os.Parcelable

data class SlideShowImage(
    var caption: String?,
    val width: Float?,
    val height: Float?,
    var url: String?
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; width and height use readValue so a
     * null size survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caption)
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SlideShowImage> {
        override fun createFromParcel(parcel: Parcel): SlideShowImage {
            return SlideShowImage(parcel)
        }

        override fun newArray(size: Int): Array<SlideShowImage?> {
            return arrayOfNulls(size)
        }
    }
}
