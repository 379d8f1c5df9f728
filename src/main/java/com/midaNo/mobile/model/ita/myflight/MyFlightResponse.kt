/*
 * Holds a JSON response, read by Jackson, that lists results for bookings identified by pnr and
 * surname, each with itineraries, check-in windows and flight segments. Every
 * @JsonIgnoreProperties annotation skips keys the classes do not declare. Each nested class
 * implements Parcelable by hand so the whole tree can pass through an Android Parcel. Each level's
 * writeToParcel writes its fields in constructor order and hands nested objects to their own
 * writeToParcel, and the matching Creator reads the values back in exactly the same order. A
 * Parcel stores no field names, so any change to one side must be mirrored on the other.
 */
package com.midaNo.mobile.model.ita.myflight

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Top-level response. result is a var, so the list reference can be replaced after parsing or
 * unparcelling.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MyFlightResponse(
    @JsonProperty("result") var result: ArrayList<Result?>?
) : Parcelable {

    /**
     * One entry per looked-up booking. updating is the only mutable field here and the only one
     * that cannot be null, so it is parcelled as a bare 1/0 int with no presence flag.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Result(
        @JsonProperty("pnr") val pnr: String?,
        @JsonProperty("surname") val surname: String?,
        @JsonProperty("success") val success: Boolean?,
        @JsonProperty("descr") val descr: String?,
        @JsonProperty("creationDateTime") val creationDateTime: String?,
        @JsonProperty("data") val data: Data?,
        @JsonProperty("updating") var updating: Boolean = false
    ) : Parcelable {

        /**
         * Wraps the itinerary list. A null list and an empty list stay distinct after a Parcel
         * round trip: null writes just 0, while empty writes 1 and then size 0.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Data(
            @JsonProperty("itineraries") val itineraries: List<Itinerary?>?
        ) : Parcelable {

            /**
             * One journey between two points, holding an optional check-in window and an ordered
             * list of segments.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            data class Itinerary(
                @JsonProperty("from") val from: String?,
                @JsonProperty("to") val to: String?,
                @JsonProperty("checkinWindow") val checkinWindow: CheckinWindow?,
                @JsonProperty("departure") val departure: String?,
                @JsonProperty("arrival") val arrival: String?,
                @JsonProperty("segments") val segments: List<Segment?>?
            ) : Parcelable {

                /**
                 * Both values are nullable strings, and Parcel.writeString/readString encode null
                 * themselves, so no extra flag is written here.
                 */
                @JsonIgnoreProperties(ignoreUnknown = true)
                data class CheckinWindow(
                    @JsonProperty("open") val open: String?,
                    @JsonProperty("close") val close: String?
                ) : Parcelable {
                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<CheckinWindow> = Creator()
                    }

                    class Creator : Parcelable.Creator<CheckinWindow> {
                        override fun createFromParcel(parcel: Parcel): CheckinWindow {
                            // Reads open and then close, in the same order that writeToParcel
                            // writes them.
                            return CheckinWindow(
                                parcel.readString(),
                                parcel.readString()
                            )
                        }

                        /**
                         * Used by the framework when unparcelling arrays. arrayOfNulls returns a
                         * correctly sized array with every slot empty.
                         */
                        override fun newArray(size: Int): Array<CheckinWindow?> {
                            return arrayOfNulls(size)
                        }
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(open)
                        parcel.writeString(close)
                    }

                    /**
                     * Returns 0 because nothing written here is a file descriptor.
                     */
                    override fun describeContents(): Int {
                        return 0
                    }
                }

                @JsonIgnoreProperties(ignoreUnknown = true)
                data class Segment(
                    @JsonProperty("from") val from: String?,
                    @JsonProperty("to") val to: String?,
                    @JsonProperty("departure") val departure: String?,
                    @JsonProperty("arrival") val arrival: String?,
                    @JsonProperty("flightNumber") val flightNumber: String?,
                    @JsonProperty("operatingCarrier") val operatingCarrier: String?
                ) : Parcelable {
                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<Segment> = Creator()
                    }

                    class Creator : Parcelable.Creator<Segment> {
                        override fun createFromParcel(parcel: Parcel): Segment {
                            // The six strings are read in the order writeToParcel writes them:
                            // from, to, departure, arrival, flightNumber, operatingCarrier.
                            // Swapping two lines would silently move values between fields.
                            return Segment(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString()
                            )
                        }

                        override fun newArray(size: Int): Array<Segment?> {
                            return arrayOfNulls(size)
                        }
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(from)
                        parcel.writeString(to)
                        parcel.writeString(departure)
                        parcel.writeString(arrival)
                        parcel.writeString(flightNumber)
                        parcel.writeString(operatingCarrier)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Itinerary> = Creator()
                }

                class Creator : Parcelable.Creator<Itinerary> {
                    override fun createFromParcel(parcel: Parcel): Itinerary {
                        val from = parcel.readString()
                        val to = parcel.readString()
                        // A 0 flag means the window was null and nothing else was written. Any
                        // other value means the window's own fields follow immediately.
                        val checkinWindow =
                            if (parcel.readInt() == 0) null else CheckinWindow.CREATOR.createFromParcel(parcel)
                        val departure = parcel.readString()
                        val arrival = parcel.readString()
                        // When the flag is set, the list is rebuilt as an ArrayList presized to
                        // the stored count, so a List that was parcelled comes back as an
                        // ArrayList.
                        var segments: ArrayList<Segment?>? = null
                        if (parcel.readInt() != 0) {
                            val size = parcel.readInt()
                            segments = ArrayList(size)
                            var i = 0
                            // Reads exactly size entries, each with its own flag. For example,
                            // [s1, null] was written as 1, 2, 1, s1's six strings, 0, so this loop
                            // runs twice and adds s1 and then null.
                            while (i != size) {
                                segments.add(if (parcel.readInt() == 0) null else Segment.CREATOR.createFromParcel(parcel))
                                i++
                            }
                        }
                        return Itinerary(from, to, checkinWindow, departure, arrival, segments)
                    }

                    override fun newArray(size: Int): Array<Itinerary?> {
                        return arrayOfNulls(size)
                    }
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(from)
                    parcel.writeString(to)
                    // Copied to a local so the null check smart-casts it for the calls below.
                    val checkinWindow = this.checkinWindow
                    if (checkinWindow == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        // The child is written inline with no length prefix. The reader stays
                        // aligned only if CheckinWindow's Creator consumes exactly what this call
                        // writes.
                        checkinWindow.writeToParcel(parcel, flags)
                    }
                    parcel.writeString(departure)
                    parcel.writeString(arrival)
                    val segments = this.segments
                    if (segments == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        // The count is written before the elements so the reader knows how many
                        // per-element flags to expect.
                        parcel.writeInt(segments.size)
                        for (segment in segments) {
                            if (segment == null) {
                                parcel.writeInt(0)
                            } else {
                                parcel.writeInt(1)
                                segment.writeToParcel(parcel, flags)
                            }
                        }
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Data> = Creator()
            }

            class Creator : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    // Mirrors Data.writeToParcel. A presence flag comes first, then the count,
                    // then a flag and an optional Itinerary for each element, each delegated to
                    // Itinerary.CREATOR.
                    var itineraries: ArrayList<Itinerary?>? = null
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        itineraries = ArrayList(size)
                        var i = 0
                        while (i != size) {
                            itineraries.add(if (parcel.readInt() == 0) null else Itinerary.CREATOR.createFromParcel(parcel))
                            i++
                        }
                    }
                    return Data(itineraries)
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Writes 0 for a null list. Otherwise it writes 1, the size, and for each element 0 if
             * it is null or 1 followed by the itinerary's fields.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val itineraries = this.itineraries
                if (itineraries == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(itineraries.size)
                    for (itinerary in itineraries) {
                        if (itinerary == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            itinerary.writeToParcel(parcel, flags)
                        }
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = Creator()
        }

        class Creator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // Argument order follows writeToParcel. The Boolean? success takes two ints: null
                // was written as 0 alone, while false was written as 1, 0 and true as 1, 1.
                // Because Kotlin evaluates arguments left to right, each read here consumes the
                // next value in sequence.
                return Result(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(pnr)
            parcel.writeString(surname)
            // A nullable Boolean has no single-int form that keeps null separate from false, so it
            // gets a presence flag and then a 1/0 value.
            val success = this.success
            if (success == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (success) 1 else 0)
            }
            parcel.writeString(descr)
            parcel.writeString(creationDateTime)
            val data = this.data
            if (data == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                data.writeToParcel(parcel, flags)
            }
            // Written last, and read last as the final constructor argument, with any non-zero
            // value read as true.
            parcel.writeInt(if (updating) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyFlightResponse> = Creator()
    }

    class Creator : Parcelable.Creator<MyFlightResponse> {
        /**
         * Rebuilds the result list using the same flag, size and per-element flag layout that
         * writeToParcel produces, delegating each present item to Result.CREATOR.
         */
        override fun createFromParcel(parcel: Parcel): MyFlightResponse {
            var result: ArrayList<Result?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                result = ArrayList(size)
                var i = 0
                while (i != size) {
                    // A zero flag adds a null entry, so null items keep their positions in the
                    // list.
                    result.add(if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return MyFlightResponse(result)
        }

        override fun newArray(size: Int): Array<MyFlightResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The flags argument is passed unchanged down to every nested writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Every nullable value is preceded by a 0/1 presence flag; lists also carry their size.
        val result = this.result
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a list holding one Result and one null writes 1, 2, 1, the Result's
            // fields, 0.
            parcel.writeInt(result.size)
            for (item in result) {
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
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
