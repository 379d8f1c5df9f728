/*
 * Wraps a response made of three optional lists: data, warnings and errors. The lists are mapped
 * from JSON by Gson, and the class is Parcelable. Each list is written as a presence flag, then a
 * size, then for each element its own presence flag followed by that element's writeToParcel
 * output. BodyCreator reads the same layout and hands each present element to that type's CREATOR.
 * Each element type must read back exactly what it wrote, or every later field shifts.
 */
package app.flight4

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body2(
	@field:SerializedName("data")
	val data: ArrayList<DataItem?>? = null,

	@field:SerializedName("warnings")
	val warnings: ArrayList<WarningsItem?>? = null,
	
	@field:SerializedName("errors")
	val errors: ArrayList<ErrorsItem?>? = null
	
	) : Parcelable
	{
		
		override fun describeContents(): Int = 0
		
		
		override fun toString(): String = "Body(data=$data, warnings=$warnings, errors=$errors)"
		
		
		override fun writeToParcel(out: Parcel, flags: Int) {
			out.also { parcel ->
				if (data == null) {		//data
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(data.size)
					for (dataItem in data) {
						if (dataItem == null) {
							parcel.writeInt(0)
						} else {
							parcel.writeInt(1)
							dataItem.writeToParcel(parcel, flags)
						}
					}
				}

				if (warnings == null) {	//warnings
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(warnings.size)
					for (warningsItem in warnings) {
						if (warningsItem == null) {
							parcel.writeInt(0)
						} else {
							parcel.writeInt(1)
							warningsItem.writeToParcel(parcel, flags)
						}
					}
				}

				if (errors == null) {		//errors
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(errors.size)
					for (errorsItem in errors) {
						if (errorsItem == null) {
							parcel.writeInt(0)
						} else {
							parcel.writeInt(1)
							errorsItem.writeToParcel(parcel, flags)
						}
					}
				}
			}
		}
		
		
		class BodyCreator : Parcelable.Creator<Body2> {
			// readParcel
			override fun createFromParcel(parcel: Parcel): Body2 = with(parcel) {
				Body2(
					data = if (readInt() == 0) null
					else {
						val _data: ArrayList<DataItem?> = arrayListOf()
						// The range is built once, so the size is read a single time before any
						// element flag. Each pass then reads one flag and, when that flag is 1,
						// reads the element.
						for (i in 0 until readInt()) {
							_data.add(if (readInt() == 0) null else DataItem.CREATOR.createFromParcel(this))
						}
						_data
					},
					warnings = if (readInt() == 0) null
					else {
						val _warnings: ArrayList<WarningsItem?> = arrayListOf()
						for (i in 0 until readInt()) {
							_warnings.add(if (readInt() == 0) null else WarningsItem.CREATOR.createFromParcel(this))
						}
						_warnings
					},
					errors = if (readInt() == 0) null
					else {
						val _errors: ArrayList<ErrorsItem?> = arrayListOf()
						for (i in 0 until readInt()) {
							_errors.add(if (readInt() == 0) null else ErrorsItem.CREATOR.createFromParcel(this))
						}
						_errors
					}
				)
			}
			
			// newArray
			override fun newArray(size: Int): Array<Body2?> = arrayOfNulls(size)
		}
		
		
		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Body2> = BodyCreator()
		}
	
	}
