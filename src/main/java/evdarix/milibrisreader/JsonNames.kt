package evdarix.milibrisreader

import com.google.gson.annotations.SerializedName

/** The JSON name of a field or enum constant, as Gson reads it. */
typealias ku6 = SerializedName

/** The API value of an enum constant, as Gson reads it. */
typealias ApiValue = SerializedName
