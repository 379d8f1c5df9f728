/*
 * Holds a destinations list response, filled from JSON by Gson through the serialized names, and
 * carries it between Android components as a Parcelable. The outer response nests a list of
 * DestinationItem entries, and each entry writes itself into the same parcel inside the outer
 * writeToParcel, so the reader must consume values in exactly the written order. Nullable lists
 * and the nullable Boolean are preceded by an int flag, 0 for null and 1 for present, so null
 * survives the round trip as null rather than as an empty value. equals and hashCode compare every
 * field, including the private ones.
 */
package app.model.destinations

import android.os.Parcel
import android.os.Parcelable
import app.model.error.ErrorItem
import com.google.gson.annotations.SerializedName

/**
 * Modello Destinations List <br></br>
 */
data class DestinationsResponse(
	@SerializedName("market")
	private val market: String? = null,
	@SerializedName("country")
	private val country: String? = null,
	@SerializedName("cities")
	val cities: ArrayList<DestinationItem?>? = null,
	@SerializedName("iata_departure")
	private val iataDeparture: String? = null,
	@SerializedName("currency")
	private val currency: String? = null,
	@SerializedName("errors")
	val errors: ArrayList<ErrorItem?>? = null): Parcelable
{
	// Returns 0 because no file descriptors are written into the parcel.
	override fun describeContents(): Int
	{
		return 0
	}

	override fun equals( other: Any?): Boolean
	{
		if ( this === other)
			return true
		if ( other !is DestinationsResponse)
			return false
		if ( market != other.market)
			return false
		if ( country != other.country)
			return false
		if ( cities != other.cities)
			return false
		if ( iataDeparture != other.iataDeparture)
			return false
		if ( currency != other.currency)
			return false
		if ( errors != other.errors)
			return false
		return true
	}

	override fun hashCode(): Int
	{
		// Combines fields in constructor order with multiplier 31, and a null field counts as 0.
		// With every field null the hash is 0. With only market set, the result is
		// market.hashCode() times 31 to the fifth power, wrapping on Int overflow.
		var result = market?.hashCode() ?: 0
		result = 31 * result + ( country?.hashCode() ?: 0)
		result = 31 * result + ( cities?.hashCode() ?: 0)
		result = 31 * result + ( iataDeparture?.hashCode() ?: 0)
		result = 31 * result + ( currency?.hashCode() ?: 0)
		result = 31 * result + ( errors?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String
	{
		return "DestinationsResponse(market=$market, country=$country, cities=$cities, iataDeparture=$iataDeparture, currency=$currency, errors=$errors)"
	}

	override fun writeToParcel( out: Parcel, flags: Int)
	{
		out.writeString(market)
		out.writeString(country)
		// A null list writes only the 0 flag. An empty list writes 1 and then size 0, so it is
		// read back as an empty list, not as null.
		if ( cities == null)
		{
			out.writeInt(0)
		}
		else
		{
			out.writeInt(1)
			out.writeInt( cities.size)
			for( cities_Item in cities)
			{
				// Each element gets its own presence flag, so null slots inside the list keep
				// their positions after reading.
				if ( cities_Item == null)
				{
					out.writeInt(0)
				}
				else
				{
					out.writeInt(1)
					cities_Item.writeToParcel( out, flags)
				}
			}
		}
		// These two strings come after the whole cities block, so createFromParcel must finish
		// reading every city before it reads them.
		out.writeString(iataDeparture)
		out.writeString(currency)
		if ( errors == null)
		{
			out.writeInt(0)
		}
		else
		{
			out.writeInt(1)
			out.writeInt( errors.size)
			for( errors_Item in errors)
				// writeParcelable records the item's class name ahead of its data, which is why
				// the reader passes a class loader to readParcelable.
				out.writeParcelable( errors_Item, flags)
		}
	}

	companion object
	{
		// @JvmField exposes CREATOR as a static field, which the Android Parcelable machinery
		// looks up by name.
		@JvmField
		val CREATOR = DestinationsResponseCreator()
	}

	class DestinationsResponseCreator: Parcelable.Creator<DestinationsResponse>
	{
		override fun newArray( size: Int): Array<DestinationsResponse?>
		{
			return arrayOfNulls( size)
		}

		override fun createFromParcel( parcel: Parcel): DestinationsResponse
		{
			val market = parcel.readString()
			val country = parcel.readString()
			val cities_nullCheck = parcel.readInt()
			var cities: ArrayList<DestinationItem?>? = null
			if ( cities_nullCheck != 0)
			{
				// This is the count written just after the presence flag. An array of that size
				// holds the items before they are copied into an ArrayList.
				val cities_Size = parcel.readInt()
				val cities_Item = arrayOfNulls<DestinationItem?>( cities_Size)
				for( cities_index in 0 until cities_Size)
				{
					// A 0 flag means the writer stored a null element. Otherwise the nested
					// creator reads that item's fields from the current position.
					cities_Item[ cities_index] = if ( parcel.readInt() == 0)
						null
					else
						DestinationItem.CREATOR.createFromParcel( parcel)
				}
				cities = ArrayList()
				for( cities_Item_Local in cities_Item)
					cities.add(cities_Item_Local)
			}
			val iataDeparture = parcel.readString()
			val currency = parcel.readString()
			var errors: ArrayList<ErrorItem?>? = null
			// The errors flag is read after iataDeparture and currency, mirroring the write order.
			// Reading it earlier would misalign every later value.
			val errors_nullCheck = parcel.readInt()
			if ( errors_nullCheck != 0)
			{
				val errors_Size = parcel.readInt()
				val errors_Item = arrayOfNulls<ErrorItem>( errors_Size)
				for( errors_index in 0 until errors_Size)
					// Uses this class's loader to resolve the class name stored by
					// writeParcelable. A null item that was written comes back as null.
					errors_Item[ errors_index] = parcel.readParcelable( DestinationsResponse::class.java.classLoader)
				errors = ArrayList()
				for( errors_Item_Local in errors_Item)
					errors.add(errors_Item_Local)
			}
			return DestinationsResponse(market, country, cities, iataDeparture, currency, errors)
		}
	}

	/**
	 * Modello Destinations City Item <br></br>
	 */
	data class DestinationItem(
		@SerializedName("date")
		private val date: String? = null,
		@SerializedName("image")
		val image: String? = null,
		@SerializedName("iata")
		val iata: String? = null,
		@SerializedName("price")
		val price: String? = null,
		@SerializedName("id")
		private val id: String? = null,
		@SerializedName("best_price")
		private val bestPrice: Boolean? = null,
		@SerializedName("city_name")
		val cityName: String? = null,
		@SerializedName("airport_name")
		private val airportName: String? = null): Parcelable
	{
		override fun describeContents(): Int
		{
			return 0
		}

		override fun equals( other: Any?): Boolean
		{
			if ( this === other)
				return true
			if ( other !is DestinationItem)
				return false
			if ( date != other.date)
				return false
			if ( image != other.image)
				return false
			if ( iata != other.iata)
				return false
			if ( price != other.price)
				return false
			if ( id != other.id)
				return false
			if ( bestPrice != other.bestPrice)
				return false
			if ( cityName != other.cityName)
				return false
			if ( airportName != other.airportName)
				return false
			return true
		}

		override fun hashCode(): Int
		{
			var result = date?.hashCode() ?: 0
			result = 31 * result + ( image?.hashCode() ?: 0)
			result = 31 * result + ( iata?.hashCode() ?: 0)
			result = 31 * result + ( price?.hashCode() ?: 0)
			result = 31 * result + ( id?.hashCode() ?: 0)
			result = 31 * result + ( bestPrice?.hashCode() ?: 0)
			result = 31 * result + ( cityName?.hashCode() ?: 0)
			result = 31 * result + ( airportName?.hashCode() ?: 0)
			return result
		}

		override fun toString(): String
		{
			return "City(date=$date, image=$image, iata=$iata, price=$price, id=$id, bestPrice=$bestPrice, cityName=$cityName, airportName=$airportName)"
		}

		override fun writeToParcel( out: Parcel, flags: Int)
		{
			out.writeString(date)
			out.writeString(image)
			out.writeString(iata)
			out.writeString(price)
			out.writeString(id)
			// When present, bestPrice takes two ints: true writes 1,1 and false writes 1,0. Null
			// writes a single 0.
			if ( bestPrice == null)
			{
				out.writeInt(0)
			}
			else
			{
				out.writeInt(1)
				out.writeInt( if ( bestPrice) 1 else 0)
			}
			out.writeString(cityName)
			out.writeString(airportName)
		}

		companion object
		{
			@JvmField
			val CREATOR = CityCreator()
		}

		class CityCreator: Parcelable.Creator<DestinationItem>
		{
			override fun newArray( size: Int): Array<DestinationItem?>
			{
				return arrayOfNulls( size)
			}

			override fun createFromParcel( parcel: Parcel): DestinationItem
			{
				val date = parcel.readString()
				val image = parcel.readString()
				val iata = parcel.readString()
				val price = parcel.readString()
				val id = parcel.readString()
				val bestPrice_nullCheck = parcel.readInt()
				// Reads the second int only when the flag is nonzero, which matches the one-int or
				// two-int layout. Any nonzero value reads as true.
				val bestPrice = if ( bestPrice_nullCheck == 0) null else parcel.readInt() != 0
				val cityName = parcel.readString()
				val airportName = parcel.readString()
				return DestinationItem(date, image, iata, price, id, bestPrice, cityName, airportName)
			}
		}
	}
}
