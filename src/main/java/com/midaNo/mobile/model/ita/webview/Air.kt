/*
 * Models a JSON document of air bounds as a tree of immutable data classes that Jackson fills in
 * and that can be carried through Android Parcels. Air holds a list of Bound; each Bound holds a
 * list of Flight plus origin and destination locations; each Flight holds a FlightInfo and a
 * BookingStatus; FlightInfo holds a Departure and an Arrival, each with its own nested Location
 * type. Each class has a writeToParcel that writes its fields in a fixed order and a CREATOR that
 * reads them back in that same order. Strings go straight through writeString and readString,
 * while nullable numbers, booleans, nested objects and list items are preceded by an int flag, 0
 * for null and 1 for present. Children are written inline by calling their own writeToParcel and
 * read by calling their CREATOR, so any change to a child's field order changes the byte layout of
 * every parent above it.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Root of the tree; ignoreUnknown lets Jackson skip JSON keys with no matching property, and any
 * key absent from the JSON leaves its property null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Air(
    @JsonProperty("bounds") val bounds: List<Bound?>?
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field on the class, which is how the Android
         * framework finds the creator when it unparcels an Air.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Air> = object : Parcelable.Creator<Air> {
            // Reads the layout that writeToParcel produces: a presence flag, then the item count,
            // then one flag per item followed by that item's fields. For example, bounds = [b,
            // null] is read as 1, 2, 1, the fields of b, 0, giving a two-element list with null
            // second.
            override fun createFromParcel(parcel: Parcel): Air {
                // A leading 0 means the list itself was null; a list written as 1, 0 comes back as
                // an empty ArrayList, not null.
                val bounds = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // The count read from the parcel is used as the initial capacity and the loop
                    // bound, so it must be exactly the size that writeToParcel wrote.
                    ArrayList<Bound?>(size).apply {
                        (0 until size).forEach { _ ->
                            add(if (parcel.readInt() == 0) null else Bound.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                return Air(bounds)
            }

            // Used by the framework when it needs a typed array of Air; the slots start null and
            // are filled by the caller.
            override fun newArray(size: Int): Array<Air?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order here must stay in step with createFromParcel above; the flags argument is passed
     * unchanged down to each Bound.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag keeps a null list apart from an empty one, which writeInt alone could not
        // express.
        if (bounds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells the reader how many per-item flags follow.
            parcel.writeInt(bounds.size)
            // Each item gets its own flag because the element type is nullable; a null item costs
            // a single 0 and no further fields.
            bounds.forEach { item ->
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    /**
     * One bound of the journey, holding its flights, its two endpoint locations and scalar values;
     * the same ignoreUnknown rule applies as on Air.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Bound(
        @JsonProperty("airBoundId") val airBoundId: String?,
        @JsonProperty("originLocationCode") val originLocationCode: String?,
        @JsonProperty("destinationLocationCode") val destinationLocationCode: String?,
        @JsonProperty("flights") val flights: List<Flight?>?,
        @JsonProperty("duration") val duration: Int?,
        @JsonProperty("originLocation") val originLocation: OriginLocation?,
        @JsonProperty("destinationLocation") val destinationLocation: DestinationLocation?,
        @JsonProperty("id") val id: String?,
        @JsonProperty("quota") val quota: Double?
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Bound> = object : Parcelable.Creator<Bound> {
                // Field order is three strings, the flights list, duration, originLocation,
                // destinationLocation, id, then quota; writeToParcel must follow the same
                // sequence.
                override fun createFromParcel(parcel: Parcel): Bound {
                    // readString returns null when null was written, so the string fields need no
                    // separate presence flag.
                    val airBoundId = parcel.readString()
                    val originLocationCode = parcel.readString()
                    val destinationLocationCode = parcel.readString()
                    // Same list scheme as Air.bounds: flag, count, then a flag and a Flight for
                    // each entry.
                    val flights = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<Flight?>(size).apply {
                            (0 until size).forEach { _ ->
                                add(if (parcel.readInt() == 0) null else Flight.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                    // Two ints for a present value: the flag and then the number. For example
                    // duration = 0 is written as 1, 0 and comes back as 0, while null is written
                    // as a single 0 and comes back as null.
                    val duration = if (parcel.readInt() == 0) null else parcel.readInt()
                    val originLocation = if (parcel.readInt() == 0) null else OriginLocation.CREATOR.createFromParcel(parcel)
                    val destinationLocation = if (parcel.readInt() == 0) null else DestinationLocation.CREATOR.createFromParcel(parcel)
                    val id = parcel.readString()
                    // The quota value is read with readDouble only when its flag is 1, matching
                    // the writeDouble in writeToParcel.
                    val quota = if (parcel.readInt() == 0) null else parcel.readDouble()
                    return Bound(
                        airBoundId,
                        originLocationCode,
                        destinationLocationCode,
                        flights,
                        duration,
                        originLocation,
                        destinationLocation,
                        id,
                        quota
                    )
                }

                override fun newArray(size: Int): Array<Bound?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Mirrors createFromParcel step by step; inserting, removing or moving a field here
         * requires the same change there.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(airBoundId)
            parcel.writeString(originLocationCode)
            parcel.writeString(destinationLocationCode)
            // A null flights list writes a single 0 and nothing else for this field.
            if (flights == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(flights.size)
                flights.forEach { item ->
                    if (item == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        item.writeToParcel(parcel, flags)
                    }
                }
            }
            // writeInt cannot carry null, so the boxed Int is split into a flag and a value.
            if (duration == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(duration)
            }
            // Nested objects are written inline after their flag; OriginLocation writes five
            // strings of its own.
            if (originLocation == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                originLocation.writeToParcel(parcel, flags)
            }
            if (destinationLocation == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                destinationLocation.writeToParcel(parcel, flags)
            }
            // id sits between destinationLocation and quota in the stream, not with the other
            // strings at the start.
            parcel.writeString(id)
            if (quota == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(quota)
            }
        }

        /**
         * One flight entry of a bound, pairing booking fields with the detailed FlightInfo and a
         * BookingStatus.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Flight(
            @JsonProperty("id") val id: String?,
            @JsonProperty("cabin") val cabin: String?,
            @JsonProperty("bookingClass") val bookingClass: String?,
            @JsonProperty("statusCode") val statusCode: String?,
            @JsonProperty("fareFamilyCode") val fareFamilyCode: String?,
            @JsonProperty("flight") val flight: FlightInfo?,
            @JsonProperty("bookingStatus") val bookingStatus: BookingStatus?
        ) : Parcelable {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Flight> = object : Parcelable.Creator<Flight> {
                    // Reads five strings, then a flag and optional FlightInfo, then a flag and
                    // optional BookingStatus, in the order writeToParcel writes them.
                    override fun createFromParcel(parcel: Parcel): Flight {
                        val id = parcel.readString()
                        val cabin = parcel.readString()
                        val bookingClass = parcel.readString()
                        val statusCode = parcel.readString()
                        val fareFamilyCode = parcel.readString()
                        // When the flag is 1, FlightInfo.CREATOR consumes all of its own fields,
                        // including its nested Departure and Arrival, before bookingStatus is
                        // read.
                        val flight = if (parcel.readInt() == 0) null else FlightInfo.CREATOR.createFromParcel(parcel)
                        val bookingStatus = if (parcel.readInt() == 0) null else BookingStatus.CREATOR.createFromParcel(parcel)
                        return Flight(
                            id,
                            cabin,
                            bookingClass,
                            statusCode,
                            fareFamilyCode,
                            flight,
                            bookingStatus
                        )
                    }

                    override fun newArray(size: Int): Array<Flight?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Same order as createFromParcel; flags is forwarded to the nested writers.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(cabin)
                parcel.writeString(bookingClass)
                parcel.writeString(statusCode)
                parcel.writeString(fareFamilyCode)
                if (flight == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    flight.writeToParcel(parcel, flags)
                }
                if (bookingStatus == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    bookingStatus.writeToParcel(parcel, flags)
                }
            }

            /**
             * Detailed flight data with airline codes, schedule endpoints and status values; it
             * replaces the generated toString but keeps the generated equals, hashCode and copy.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            data class FlightInfo(
                @JsonProperty("marketingAirlineCode") val marketingAirlineCode: String?,
                @JsonProperty("operatingAirlineCode") val operatingAirlineCode: String?,
                @JsonProperty("marketingFlightNumber") val marketingFlightNumber: String?,
                @JsonProperty("operatingAirlineFlightNumber") val operatingAirlineFlightNumber: String?,
                @JsonProperty("departure") val departure: Departure?,
                @JsonProperty("arrival") val arrival: Arrival?,
                @JsonProperty("aircraftCode") val aircraftCode: String?,
                @JsonProperty("duration") val duration: Int?,
                @JsonProperty("isOpenSegment") val isOpenSegment: Boolean?,
                @JsonProperty("isInformational") val isInformational: Boolean?,
                @JsonProperty("secureFlightIndicator") val secureFlightIndicator: Boolean?,
                @JsonProperty("flightStatus") val flightStatus: String?,
                @JsonProperty("aircraftConfigurationVersion") val aircraftConfigurationVersion: String?,
                @JsonProperty("marketingAirline") val marketingAirline: String?,
                @JsonProperty("operatingAirline") val operatingAirline: String?,
                @JsonProperty("aircraft") val aircraft: String?
            ) : Parcelable {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<FlightInfo> = object : Parcelable.Creator<FlightInfo> {
                        // Order is four strings, departure, arrival, aircraftCode, duration, the
                        // three booleans, then five strings.
                        override fun createFromParcel(parcel: Parcel): FlightInfo {
                            val marketingAirlineCode = parcel.readString()
                            val operatingAirlineCode = parcel.readString()
                            val marketingFlightNumber = parcel.readString()
                            val operatingAirlineFlightNumber = parcel.readString()
                            // Departure.CREATOR reads its four strings and its own Location flag
                            // and fields before arrival is read.
                            val departure = if (parcel.readInt() == 0) null else Departure.CREATOR.createFromParcel(parcel)
                            val arrival = if (parcel.readInt() == 0) null else Arrival.CREATOR.createFromParcel(parcel)
                            val aircraftCode = parcel.readString()
                            val duration = if (parcel.readInt() == 0) null else parcel.readInt()
                            // Nullable booleans take two ints: a presence flag and then 1 for true
                            // or 0 for false. For example isOpenSegment = false is written as 1, 0
                            // and read as present and false; null is a single 0.
                            val isOpenSegment = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                            val isInformational = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                            val secureFlightIndicator = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                            // The trailing five strings are read without flags, in the same order
                            // writeToParcel writes them.
                            val flightStatus = parcel.readString()
                            val aircraftConfigurationVersion = parcel.readString()
                            val marketingAirline = parcel.readString()
                            val operatingAirline = parcel.readString()
                            val aircraft = parcel.readString()
                            return FlightInfo(
                                marketingAirlineCode,
                                operatingAirlineCode,
                                marketingFlightNumber,
                                operatingAirlineFlightNumber,
                                departure,
                                arrival,
                                aircraftCode,
                                duration,
                                isOpenSegment,
                                isInformational,
                                secureFlightIndicator,
                                flightStatus,
                                aircraftConfigurationVersion,
                                marketingAirline,
                                operatingAirline,
                                aircraft
                            )
                        }

                        override fun newArray(size: Int): Array<FlightInfo?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                // String form is labelled "Flight", like the JSON object it models
                override fun toString(): String {
                    // Built by string concatenation, so null properties print as the text null,
                    // and departure and arrival print through their own generated data-class
                    // toString.
                    return "Flight(marketingAirlineCode=" + marketingAirlineCode + ", operatingAirlineCode=" +
                        operatingAirlineCode + ", marketingFlightNumber=" + marketingFlightNumber +
                        ", operatingAirlineFlightNumber=" + operatingAirlineFlightNumber + ", departure=" +
                        departure + ", arrival=" + arrival + ", aircraftCode=" + aircraftCode + ", duration=" +
                        duration + ", isOpenSegment=" + isOpenSegment + ", isInformational=" + isInformational +
                        ", secureFlightIndicator=" + secureFlightIndicator + ", flightStatus=" + flightStatus +
                        ", aircraftConfigurationVersion=" + aircraftConfigurationVersion + ", marketingAirline=" +
                        marketingAirline + ", operatingAirline=" + operatingAirline + ", aircraft=" + aircraft +
                        ")"
                }

                /**
                 * No file descriptors are written, so this returns 0.
                 */
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Mirrors createFromParcel; the boolean and Int fields must keep their
                 * flag-then-value pairs or every later field is read from the wrong position.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(marketingAirlineCode)
                    parcel.writeString(operatingAirlineCode)
                    parcel.writeString(marketingFlightNumber)
                    parcel.writeString(operatingAirlineFlightNumber)
                    if (departure == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        departure.writeToParcel(parcel, flags)
                    }
                    if (arrival == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        arrival.writeToParcel(parcel, flags)
                    }
                    parcel.writeString(aircraftCode)
                    // A null duration writes one 0; a present one writes 1 and then the value.
                    if (duration == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        parcel.writeInt(duration)
                    }
                    if (isOpenSegment == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        // The Boolean is stored as 1 or 0 because it is written with writeInt.
                        parcel.writeInt(if (isOpenSegment) 1 else 0)
                    }
                    if (isInformational == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (isInformational) 1 else 0)
                    }
                    if (secureFlightIndicator == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (secureFlightIndicator) 1 else 0)
                    }
                    // These five strings close the FlightInfo record; anything a parent writes
                    // after it follows directly.
                    parcel.writeString(flightStatus)
                    parcel.writeString(aircraftConfigurationVersion)
                    parcel.writeString(marketingAirline)
                    parcel.writeString(operatingAirline)
                    parcel.writeString(aircraft)
                }

                /**
                 * Departure end of a flight; unlike Arrival it has a terminal field, so the two
                 * parcel layouts differ.
                 */
                @JsonIgnoreProperties(ignoreUnknown = true)
                data class Departure(
                    @JsonProperty("locationCode") val locationCode: String?,
                    @JsonProperty("dateTime") val dateTime: String?,
                    @JsonProperty("terminal") val terminal: String?,
                    @JsonProperty("dateTimeConsideringTimezone") val dateTimeConsideringTimezone: String?,
                    @JsonProperty("location") val location: Location?
                ) : Parcelable {

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<Departure> = object : Parcelable.Creator<Departure> {
                            // Reads four strings and then a flag with an optional Location,
                            // matching writeToParcel below.
                            override fun createFromParcel(parcel: Parcel): Departure {
                                val locationCode = parcel.readString()
                                val dateTime = parcel.readString()
                                val terminal = parcel.readString()
                                val dateTimeConsideringTimezone = parcel.readString()
                                // Refers to Departure.Location, the nested type with five strings,
                                // not Arrival.Location.
                                val location = if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel)
                                return Departure(
                                    locationCode,
                                    dateTime,
                                    terminal,
                                    dateTimeConsideringTimezone,
                                    location
                                )
                            }

                            override fun newArray(size: Int): Array<Departure?> {
                                return arrayOfNulls(size)
                            }
                        }
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    /**
                     * Write order must match createFromParcel: locationCode, dateTime, terminal,
                     * dateTimeConsideringTimezone, then location.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(locationCode)
                        parcel.writeString(dateTime)
                        parcel.writeString(terminal)
                        parcel.writeString(dateTimeConsideringTimezone)
                        if (location == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            location.writeToParcel(parcel, flags)
                        }
                    }

                    /**
                     * Departure's location, with five string fields and no cityName; it shares its
                     * simple name with Arrival.Location but is a separate type with a different
                     * parcel layout.
                     */
                    @JsonIgnoreProperties(ignoreUnknown = true)
                    data class Location(
                        @JsonProperty("type") val type: String?,
                        @JsonProperty("airportName") val airportName: String?,
                        @JsonProperty("cityCode") val cityCode: String?,
                        @JsonProperty("countryCode") val countryCode: String?,
                        @JsonProperty("timeZone") val timeZone: String?
                    ) : Parcelable {

                        companion object {
                            @JvmField
                            val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
                                // Kotlin evaluates constructor arguments left to right, so the
                                // five reads fill type, airportName, cityCode, countryCode and
                                // timeZone in the order writeToParcel wrote them.
                                override fun createFromParcel(parcel: Parcel): Location {
                                    return Location(
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString()
                                    )
                                }

                                override fun newArray(size: Int): Array<Location?> {
                                    return arrayOfNulls(size)
                                }
                            }
                        }

                        override fun describeContents(): Int {
                            return 0
                        }

                        /**
                         * Five plain strings with no flags, each of which may be null.
                         */
                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                            parcel.writeString(type)
                            parcel.writeString(airportName)
                            parcel.writeString(cityCode)
                            parcel.writeString(countryCode)
                            parcel.writeString(timeZone)
                        }
                    }
                }

                /**
                 * Arrival end of a flight; it has no terminal field, so it writes three strings
                 * before its location flag, where Departure writes four.
                 */
                @JsonIgnoreProperties(ignoreUnknown = true)
                data class Arrival(
                    @JsonProperty("locationCode") val locationCode: String?,
                    @JsonProperty("dateTime") val dateTime: String?,
                    @JsonProperty("dateTimeConsideringTimezone") val dateTimeConsideringTimezone: String?,
                    @JsonProperty("location") val location: Location?
                ) : Parcelable {

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<Arrival> = object : Parcelable.Creator<Arrival> {
                            // Arguments are evaluated left to right: three strings, then the
                            // location flag, then Arrival.Location's six strings if the flag is 1.
                            override fun createFromParcel(parcel: Parcel): Arrival {
                                return Arrival(
                                    parcel.readString(),
                                    parcel.readString(),
                                    parcel.readString(),
                                    if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel)
                                )
                            }

                            override fun newArray(size: Int): Array<Arrival?> {
                                return arrayOfNulls(size)
                            }
                        }
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    /**
                     * Keeps the same order as the argument list in createFromParcel.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(locationCode)
                        parcel.writeString(dateTime)
                        parcel.writeString(dateTimeConsideringTimezone)
                        if (location == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            location.writeToParcel(parcel, flags)
                        }
                    }

                    /**
                     * Arrival's location, which adds cityName after cityCode, giving six strings
                     * instead of Departure.Location's five.
                     */
                    @JsonIgnoreProperties(ignoreUnknown = true)
                    data class Location(
                        @JsonProperty("type") val type: String?,
                        @JsonProperty("airportName") val airportName: String?,
                        @JsonProperty("cityCode") val cityCode: String?,
                        @JsonProperty("cityName") val cityName: String?,
                        @JsonProperty("countryCode") val countryCode: String?,
                        @JsonProperty("timeZone") val timeZone: String?
                    ) : Parcelable {

                        companion object {
                            @JvmField
                            val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
                                // Six reads in argument order, matching the six writes below.
                                override fun createFromParcel(parcel: Parcel): Location {
                                    return Location(
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString()
                                    )
                                }

                                override fun newArray(size: Int): Array<Location?> {
                                    return arrayOfNulls(size)
                                }
                            }
                        }

                        override fun describeContents(): Int {
                            return 0
                        }

                        /**
                         * cityName sits between cityCode and countryCode; both this method and
                         * createFromParcel depend on that position.
                         */
                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                            parcel.writeString(type)
                            parcel.writeString(airportName)
                            parcel.writeString(cityCode)
                            parcel.writeString(cityName)
                            parcel.writeString(countryCode)
                            parcel.writeString(timeZone)
                        }
                    }
                }
            }

            /**
             * Wraps a single nullable status name.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            data class BookingStatus(
                @JsonProperty("name") val name: String?
            ) : Parcelable {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<BookingStatus> = object : Parcelable.Creator<BookingStatus> {
                        // The name is read with readString, which returns null when null was
                        // written, so no flag is used.
                        override fun createFromParcel(parcel: Parcel): BookingStatus {
                            return BookingStatus(parcel.readString())
                        }

                        override fun newArray(size: Int): Array<BookingStatus?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * One string is the whole parcel record for this type.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(name)
                }
            }
        }

        /**
         * Origin of a bound, with the same five fields and layout as Departure.Location but
         * declared as its own type.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class OriginLocation(
            @JsonProperty("type") val type: String?,
            @JsonProperty("airportName") val airportName: String?,
            @JsonProperty("cityCode") val cityCode: String?,
            @JsonProperty("countryCode") val countryCode: String?,
            @JsonProperty("timeZone") val timeZone: String?
        ) : Parcelable {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OriginLocation> = object : Parcelable.Creator<OriginLocation> {
                    // Five reads in argument order: type, airportName, cityCode, countryCode,
                    // timeZone.
                    override fun createFromParcel(parcel: Parcel): OriginLocation {
                        return OriginLocation(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<OriginLocation?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Five strings with no flags; the order must match createFromParcel.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(airportName)
                parcel.writeString(cityCode)
                parcel.writeString(countryCode)
                parcel.writeString(timeZone)
            }
        }

        /**
         * Destination of a bound, with the same six fields and layout as Arrival.Location,
         * including cityName.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class DestinationLocation(
            @JsonProperty("type") val type: String?,
            @JsonProperty("airportName") val airportName: String?,
            @JsonProperty("cityCode") val cityCode: String?,
            @JsonProperty("cityName") val cityName: String?,
            @JsonProperty("countryCode") val countryCode: String?,
            @JsonProperty("timeZone") val timeZone: String?
        ) : Parcelable {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DestinationLocation> = object : Parcelable.Creator<DestinationLocation> {
                    // Six reads in argument order, matching the six writes in writeToParcel.
                    override fun createFromParcel(parcel: Parcel): DestinationLocation {
                        return DestinationLocation(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<DestinationLocation?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes the six strings in declaration order; this is the last field group Bound
             * writes before its id and quota.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(airportName)
                parcel.writeString(cityCode)
                parcel.writeString(cityName)
                parcel.writeString(countryCode)
                parcel.writeString(timeZone)
            }
        }
    }
}
