package app.push

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.SerializedName

/** Gson keeps only the fields that carry @SerializedName (the persisted keys). */
class SerializedNameExclusionStrategy : ExclusionStrategy {

    override fun shouldSkipField(f: FieldAttributes): Boolean = f.getAnnotation(SerializedName::class.java) == null

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
