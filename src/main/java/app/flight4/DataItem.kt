/*
 * Holds one entry of the response data, an optional list of ConnectedFlightsItem, parsed by Gson
 * and made Parcelable. The list is written as a presence flag, a size and one flag per element.
 * DataItemCreator mirrors that layout and hands each present element to
 * ConnectedFlightsItem.CREATOR. Body2 depends on this pair when it nests DataItem inside its own
 * parcel.
 */
package app.flight4

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DataItem(

	@field:SerializedName("connectedFlights")
	val connectedFlights: ArrayList<ConnectedFlightsItem?>? = null

) : Parcelable {
	
	
	override fun describeContents() = 0
	
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.also { parcel ->
			if (connectedFlights == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				parcel.writeInt(connectedFlights.size)
				for (connectedFlightsItem in connectedFlights) {
					if (connectedFlightsItem == null) {
						parcel.writeInt(0)
					} else {
						parcel.writeInt(1)
						connectedFlightsItem.writeToParcel(parcel, flags)
					}
				}
			}
		}
	}
	
	
	class DataItemCreator : Parcelable.Creator<DataItem> {
		// Funzione readParcel
		override fun createFromParcel(parcel: Parcel): DataItem = with(parcel) {
			DataItem(connectedFlights = if (readInt() == 0) null
																	else {
																		val _connectedFlights: ArrayList<ConnectedFlightsItem?> = arrayListOf()
																		// The size is read once, when the range is built. An
																		// empty list writes 1 then 0 and reads back as an
																		// empty list, not as null.
																		for (i in 0 until readInt()) {
																			_connectedFlights.add(if (readInt() == 0) null
																														else ConnectedFlightsItem.CREATOR.createFromParcel(this))
																		}
																		_connectedFlights
																	}
			)
		}
		
		// Instante funzione newArray
		override fun newArray(size: Int): Array<DataItem?> = arrayOfNulls(size)
	}
	
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DataItem> = DataItemCreator()
	}

}
