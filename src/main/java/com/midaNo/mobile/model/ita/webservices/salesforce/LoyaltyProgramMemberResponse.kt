/*
 * Maps a JSON response carrying totalSize, records and done keys onto nested data classes with
 * all-nullable properties through Jackson, and lets the whole tree pass through an Android Parcel.
 * Each class writes its own fields in writeToParcel, and its companion CREATOR rebuilds it by
 * reading the same fields in the same order. Nullable numbers, booleans and nested objects are
 * preceded by a 0/1 presence int; strings go straight through writeString and readString; lists
 * carry a presence int, a size and a presence int per element. A parent writes and reads each
 * child by calling the child's writeToParcel and CREATOR.createFromParcel on the same parcel, so
 * every class's layout is embedded in the layout of each class that encloses it.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * ignoreUnknown lets the JSON carry keys that are not declared here without failing
 * deserialization; the nested classes below repeat the annotation for the same reason at their own
 * level.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LoyaltyProgramMemberResponse(
    @JsonProperty("totalSize") val totalSize: Int?,
    @JsonProperty("records") val records: List<Record?>?,
    @JsonProperty("done") val done: Boolean?,
) : Parcelable {

    /**
     * One member entry of the top-level records list, holding identifiers, an Int? points value,
     * and four nested sub-objects (tier, currency, contact, corporate membership), each of which
     * is parcelled inline inside this record.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Record(
        @JsonProperty("attributes") val attributes: Attributes?,
        @JsonProperty("Id") val id: String?,
        @JsonProperty("ContactId") val contactId: String?,
        @JsonProperty("MembershipNumber") val membershipNumber: String?,
        @JsonProperty("ProgramId") val programId: String?,
        @JsonProperty("Transferred_Points__c") val transferredPointsC: Int?,
        @JsonProperty("Loyalty_Member_Tier") val loyaltyMemberTier: LoyaltyMemberTier?,
        @JsonProperty("Loyalty_Member_Currency") val loyaltyMemberCurrency: LoyaltyMemberCurrency?,
        @JsonProperty("Contact") val contact: Contact?,
        @JsonProperty("RelatedCorporateMembership") val relatedCorporateMembership: RelatedCorporateMembership?,
    ) : Parcelable {

        /**
         * Type and url metadata for a Record. The nested classes below declare their own
         * identically named Attributes, and inside them the unqualified name resolves to the
         * nearest enclosing one, so each CREATOR call reads the class from its own scope.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Attributes(
            @JsonProperty("type") val type: String?,
            @JsonProperty("url") val url: String?,
        ) : Parcelable {

            /**
             * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on Attributes,
             * which is where Android's Parcelable machinery looks up the creator for this type.
             */
            companion object CREATOR : Parcelable.Creator<Attributes> {
                override fun createFromParcel(parcel: Parcel): Attributes {
                    // Reads type and then url, matching the order in writeToParcel. Both are plain
                    // strings, so a null passes through readString without needing a presence
                    // flag.
                    return Attributes(
                        type = parcel.readString(),
                        url = parcel.readString()
                    )
                }

                /**
                 * Gives Parcel a typed array of the requested length for unmarshalling arrays of
                 * this type; every slot stays null until it is filled.
                 */
                override fun newArray(size: Int): Array<Attributes?> = arrayOfNulls(size)
            }

            /**
             * 0 because nothing written by this class is a file descriptor.
             */
            override fun describeContents(): Int = 0

            /**
             * Writes exactly two strings. Any field added here has to be read back at the same
             * position in createFromParcel, or every later read in the enclosing parcel shifts.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(url)
            }
        }

        /**
         * Sub-result with a member's tier rows, shaped like the top-level response but declaring
         * done before records; both the constructor and the parcel layout keep that order.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class LoyaltyMemberTier(
            @JsonProperty("totalSize") val totalSize: Int?,
            @JsonProperty("done") val done: Boolean?,
            @JsonProperty("records") val records: List<TierRecord?>?,
        ) : Parcelable {

            /**
             * One tier row linking a member id to a tier id, name and an expiration date kept as a
             * string, with the tier's own details nested in loyaltyTier.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            data class TierRecord(
                @JsonProperty("attributes") val attributes: Attributes?,
                @JsonProperty("LoyaltyMemberId") val loyaltyMemberId: String?,
                @JsonProperty("Id") val id: String?,
                @JsonProperty("Name") val name: String?,
                @JsonProperty("TierExpirationDate") val tierExpirationDate: String?,
                @JsonProperty("LoyaltyTierId") val loyaltyTierId: String?,
                @JsonProperty("LoyaltyTier") val loyaltyTier: LoyaltyTier?,
            ) : Parcelable {

                /**
                 * Attributes scoped to TierRecord. It has the same two-string layout as
                 * Record.Attributes but is a distinct type with its own CREATOR, chosen by the
                 * unqualified references inside TierRecord.
                 */
                @JsonIgnoreProperties(ignoreUnknown = true)
                data class Attributes(
                    @JsonProperty("type") val type: String?,
                    @JsonProperty("url") val url: String?,
                ) : Parcelable {

                    companion object CREATOR : Parcelable.Creator<Attributes> {
                        override fun createFromParcel(parcel: Parcel): Attributes {
                            return Attributes(
                                type = parcel.readString(),
                                url = parcel.readString()
                            )
                        }

                        override fun newArray(size: Int): Array<Attributes?> = arrayOfNulls(size)
                    }

                    override fun describeContents(): Int = 0

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(type)
                        parcel.writeString(url)
                    }
                }

                /**
                 * Details of the tier itself. sequenceNumber is an Int?, so unlike the string
                 * fields it needs a presence flag in the parcel.
                 */
                @JsonIgnoreProperties(ignoreUnknown = true)
                data class LoyaltyTier(
                    @JsonProperty("attributes") val attributes: Attributes?,
                    @JsonProperty("Id") val id: String?,
                    @JsonProperty("SequenceNumber") val sequenceNumber: Int?,
                    @JsonProperty("LoyaltyTierGroupId") val loyaltyTierGroupId: String?,
                ) : Parcelable {

                    /**
                     * Attributes scoped to LoyaltyTier, which is the class the unqualified
                     * Attributes references inside LoyaltyTier resolve to.
                     */
                    @JsonIgnoreProperties(ignoreUnknown = true)
                    data class Attributes(
                        @JsonProperty("type") val type: String?,
                        @JsonProperty("url") val url: String?,
                    ) : Parcelable {

                        companion object CREATOR : Parcelable.Creator<Attributes> {
                            override fun createFromParcel(parcel: Parcel): Attributes {
                                return Attributes(
                                    type = parcel.readString(),
                                    url = parcel.readString()
                                )
                            }

                            override fun newArray(size: Int): Array<Attributes?> = arrayOfNulls(size)
                        }

                        override fun describeContents(): Int = 0

                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                            parcel.writeString(type)
                            parcel.writeString(url)
                        }
                    }

                    companion object CREATOR : Parcelable.Creator<LoyaltyTier> {
                        override fun createFromParcel(parcel: Parcel): LoyaltyTier {
                            // Kotlin evaluates named arguments in the order written at the call
                            // site, so these reads run top to bottom and have to follow
                            // writeToParcel exactly: flag and attributes, id, flag and
                            // sequenceNumber, then loyaltyTierGroupId.
                            return LoyaltyTier(
                                attributes = if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
                                id = parcel.readString(),
                                sequenceNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
                                loyaltyTierGroupId = parcel.readString()
                            )
                        }

                        override fun newArray(size: Int): Array<LoyaltyTier?> = arrayOfNulls(size)
                    }

                    override fun describeContents(): Int = 0

                    /**
                     * Example: with attributes = null, id = "t1" and sequenceNumber = 3, the
                     * parcel receives 0, "t1", 1, 3 and then loyaltyTierGroupId. The reader sees 0
                     * and skips Attributes, reads "t1", then reads 1 and takes the following 3.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        // Presence flag: 0 means null and nothing else follows for this field; 1
                        // means the nested object's own fields follow immediately.
                        if (attributes == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            attributes.writeToParcel(parcel, flags)
                        }
                        parcel.writeString(id)
                        // writeInt cannot take null, so a null Int is encoded by the 0 flag alone.
                        // A real 0 is written as 1, 0 and so stays distinct from null.
                        if (sequenceNumber == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            parcel.writeInt(sequenceNumber)
                        }
                        parcel.writeString(loyaltyTierGroupId)
                    }
                }

                companion object CREATOR : Parcelable.Creator<TierRecord> {
                    override fun createFromParcel(parcel: Parcel): TierRecord {
                        // Read order: the attributes flag and body, five strings in declaration
                        // order, then the loyaltyTier flag and body, mirroring writeToParcel
                        // below.
                        return TierRecord(
                            attributes = if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
                            loyaltyMemberId = parcel.readString(),
                            id = parcel.readString(),
                            name = parcel.readString(),
                            tierExpirationDate = parcel.readString(),
                            loyaltyTierId = parcel.readString(),
                            loyaltyTier = if (parcel.readInt() == 0) null else LoyaltyTier.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<TierRecord?> = arrayOfNulls(size)
                }

                // Printed under the record's plain name "Record"
                override fun toString(): String =
                    "Record(attributes=$attributes, loyaltyMemberId=$loyaltyMemberId, id=$id, name=$name, " +
                        "tierExpirationDate=$tierExpirationDate, loyaltyTierId=$loyaltyTierId, loyaltyTier=$loyaltyTier)"

                override fun describeContents(): Int = 0

                /**
                 * Nested objects write into the same parcel through their own writeToParcel with
                 * the caller's flags, so a TierRecord's bytes sit inline inside the list of its
                 * enclosing LoyaltyMemberTier.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    if (attributes == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        attributes.writeToParcel(parcel, flags)
                    }
                    parcel.writeString(loyaltyMemberId)
                    parcel.writeString(id)
                    parcel.writeString(name)
                    parcel.writeString(tierExpirationDate)
                    parcel.writeString(loyaltyTierId)
                    // loyaltyTier is written last, so its whole body has to be consumed by
                    // LoyaltyTier.CREATOR before the parent's next list element can be read.
                    if (loyaltyTier == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        loyaltyTier.writeToParcel(parcel, flags)
                    }
                }
            }

            companion object CREATOR : Parcelable.Creator<LoyaltyMemberTier> {
                override fun createFromParcel(parcel: Parcel): LoyaltyMemberTier {
                    // done is read as a presence flag followed by an int, and any nonzero second
                    // int gives true. This matches the 1 or 0 that writeToParcel emits for true or
                    // false.
                    return LoyaltyMemberTier(
                        totalSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                        done = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        records = if (parcel.readInt() == 0) {
                            // Flag 0 means no list was written, so no size and no elements follow.
                            null
                        } else {
                            // size is the count that writeToParcel stored just before the
                            // elements. A negative value, which only a parcel with a different
                            // layout could supply, would make the ArrayList constructor throw
                            // IllegalArgumentException.
                            val size = parcel.readInt()
                            val list = ArrayList<TierRecord?>(size)
                            for (i in 0 until size) {
                                // Each slot has its own presence int, so null entries keep their
                                // positions: records [r, null] are written as 1, 2, 1, r's fields,
                                // 0 and come back as a two-element list whose second entry is
                                // null.
                                list.add(if (parcel.readInt() == 0) null else TierRecord.CREATOR.createFromParcel(parcel))
                            }
                            list
                        }
                    )
                }

                override fun newArray(size: Int): Array<LoyaltyMemberTier?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int = 0

            /**
             * Layout: flag and totalSize, flag and done as 1/0, then flag, size and elements.
             * createFromParcel reads in this same order, which is also the constructor order here.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (totalSize == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(totalSize)
                }
                if (done == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // false is written as 1, 0. The leading 1 marks presence, so false is never
                    // confused with null on the way back.
                    parcel.writeInt(if (done) 1 else 0)
                }
                if (records == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The size goes before the elements so the reader knows how many element flags
                    // to consume; the loop then writes elements in list order.
                    parcel.writeInt(records.size)
                    for (record in records) {
                        if (record == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            record.writeToParcel(parcel, flags)
                        }
                    }
                }
            }
        }

        /**
         * Sub-result with a member's currency balances. It uses the same totalSize, done, records
         * parcel layout as LoyaltyMemberTier, with CurrencyRecord elements.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class LoyaltyMemberCurrency(
            @JsonProperty("totalSize") val totalSize: Int?,
            @JsonProperty("done") val done: Boolean?,
            @JsonProperty("records") val records: List<CurrencyRecord?>?,
        ) : Parcelable {

            /**
             * One balance row. pointsBalance holds the JSON number as a Double, and
             * loyaltyProgramCurrency nests the currency's id, primary flag and type.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            data class CurrencyRecord(
                @JsonProperty("attributes") val attributes: Attributes?,
                @JsonProperty("LoyaltyMemberId") val loyaltyMemberId: String?,
                @JsonProperty("Id") val id: String?,
                @JsonProperty("LoyaltyProgramCurrencyId") val loyaltyProgramCurrencyId: String?,
                @JsonProperty("PointsBalance") val pointsBalance: Double?,
                @JsonProperty("LoyaltyProgramCurrency") val loyaltyProgramCurrency: LoyaltyProgramCurrency?,
            ) : Parcelable {

                /**
                 * Attributes scoped to CurrencyRecord, which is what the unqualified Attributes
                 * references in CurrencyRecord.CREATOR and writeToParcel resolve to.
                 */
                @JsonIgnoreProperties(ignoreUnknown = true)
                data class Attributes(
                    @JsonProperty("type") val type: String?,
                    @JsonProperty("url") val url: String?,
                ) : Parcelable {

                    companion object CREATOR : Parcelable.Creator<Attributes> {
                        override fun createFromParcel(parcel: Parcel): Attributes {
                            return Attributes(
                                type = parcel.readString(),
                                url = parcel.readString()
                            )
                        }

                        override fun newArray(size: Int): Array<Attributes?> = arrayOfNulls(size)
                    }

                    override fun describeContents(): Int = 0

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(type)
                        parcel.writeString(url)
                    }
                }

                /**
                 * isPrimary is a Boolean? parcelled as a presence flag plus 1 or 0, the same
                 * scheme used for done.
                 */
                @JsonIgnoreProperties(ignoreUnknown = true)
                data class LoyaltyProgramCurrency(
                    @JsonProperty("attributes") val attributes: Attributes?,
                    @JsonProperty("Id") val id: String?,
                    @JsonProperty("IsPrimary") val isPrimary: Boolean?,
                    @JsonProperty("CurrencyType") val currencyType: String?,
                ) : Parcelable {

                    @JsonIgnoreProperties(ignoreUnknown = true)
                    data class Attributes(
                        @JsonProperty("type") val type: String?,
                        @JsonProperty("url") val url: String?,
                    ) : Parcelable {

                        companion object CREATOR : Parcelable.Creator<Attributes> {
                            override fun createFromParcel(parcel: Parcel): Attributes {
                                return Attributes(
                                    type = parcel.readString(),
                                    url = parcel.readString()
                                )
                            }

                            override fun newArray(size: Int): Array<Attributes?> = arrayOfNulls(size)
                        }

                        override fun describeContents(): Int = 0

                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                            parcel.writeString(type)
                            parcel.writeString(url)
                        }
                    }

                    companion object CREATOR : Parcelable.Creator<LoyaltyProgramCurrency> {
                        override fun createFromParcel(parcel: Parcel): LoyaltyProgramCurrency {
                            // Reads flag and attributes, id, flag and isPrimary, then
                            // currencyType. isPrimary becomes true for any nonzero second int and
                            // stays null when the flag is 0.
                            return LoyaltyProgramCurrency(
                                attributes = if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
                                id = parcel.readString(),
                                isPrimary = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                                currencyType = parcel.readString()
                            )
                        }

                        override fun newArray(size: Int): Array<LoyaltyProgramCurrency?> = arrayOfNulls(size)
                    }

                    override fun describeContents(): Int = 0

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        if (attributes == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            attributes.writeToParcel(parcel, flags)
                        }
                        parcel.writeString(id)
                        if (isPrimary == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            parcel.writeInt(if (isPrimary) 1 else 0)
                        }
                        parcel.writeString(currencyType)
                    }
                }

                companion object CREATOR : Parcelable.Creator<CurrencyRecord> {
                    override fun createFromParcel(parcel: Parcel): CurrencyRecord {
                        // pointsBalance is read with readDouble after its flag, matching the
                        // writeDouble in writeToParcel. Reading it with a different width would
                        // misalign loyaltyProgramCurrency and everything after it.
                        return CurrencyRecord(
                            attributes = if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
                            loyaltyMemberId = parcel.readString(),
                            id = parcel.readString(),
                            loyaltyProgramCurrencyId = parcel.readString(),
                            pointsBalance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                            loyaltyProgramCurrency = if (parcel.readInt() == 0) null else LoyaltyProgramCurrency.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<CurrencyRecord?> = arrayOfNulls(size)
                }

                // Printed under the record's plain name "Record"
                override fun toString(): String =
                    "Record(attributes=$attributes, loyaltyMemberId=$loyaltyMemberId, id=$id, " +
                        "loyaltyProgramCurrencyId=$loyaltyProgramCurrencyId, pointsBalance=$pointsBalance, " +
                        "loyaltyProgramCurrency=$loyaltyProgramCurrency)"

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    if (attributes == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        attributes.writeToParcel(parcel, flags)
                    }
                    parcel.writeString(loyaltyMemberId)
                    parcel.writeString(id)
                    parcel.writeString(loyaltyProgramCurrencyId)
                    // A balance of 0.0 is written as 1 followed by 0.0, so it returns as 0.0
                    // rather than null.
                    if (pointsBalance == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(pointsBalance)
                    }
                    if (loyaltyProgramCurrency == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        loyaltyProgramCurrency.writeToParcel(parcel, flags)
                    }
                }
            }

            companion object CREATOR : Parcelable.Creator<LoyaltyMemberCurrency> {
                override fun createFromParcel(parcel: Parcel): LoyaltyMemberCurrency {
                    // Same read sequence as LoyaltyMemberTier.CREATOR: optional totalSize,
                    // optional done, then an optional list whose elements are CurrencyRecord or
                    // null.
                    return LoyaltyMemberCurrency(
                        totalSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                        done = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        records = if (parcel.readInt() == 0) {
                            null
                        } else {
                            val size = parcel.readInt()
                            val list = ArrayList<CurrencyRecord?>(size)
                            for (i in 0 until size) {
                                list.add(if (parcel.readInt() == 0) null else CurrencyRecord.CREATOR.createFromParcel(parcel))
                            }
                            list
                        }
                    )
                }

                override fun newArray(size: Int): Array<LoyaltyMemberCurrency?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int = 0

            /**
             * Mirrors createFromParcel above field for field. Changing the order in one without
             * the other corrupts this object and every field the enclosing Record reads after it.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (totalSize == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(totalSize)
                }
                if (done == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (done) 1 else 0)
                }
                if (records == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(records.size)
                    for (record in records) {
                        if (record == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            record.writeToParcel(parcel, flags)
                        }
                    }
                }
            }
        }

        /**
         * Holds the member's contact id and names. Only attributes needs a presence flag; the
         * three names are plain strings.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Contact(
            @JsonProperty("attributes") val attributes: Attributes?,
            @JsonProperty("Id") val id: String?,
            @JsonProperty("FirstName") val firstName: String?,
            @JsonProperty("LastName") val lastName: String?,
        ) : Parcelable {

            @JsonIgnoreProperties(ignoreUnknown = true)
            data class Attributes(
                @JsonProperty("type") val type: String?,
                @JsonProperty("url") val url: String?,
            ) : Parcelable {

                companion object CREATOR : Parcelable.Creator<Attributes> {
                    override fun createFromParcel(parcel: Parcel): Attributes {
                        return Attributes(
                            type = parcel.readString(),
                            url = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Attributes?> = arrayOfNulls(size)
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(type)
                    parcel.writeString(url)
                }
            }

            companion object CREATOR : Parcelable.Creator<Contact> {
                override fun createFromParcel(parcel: Parcel): Contact {
                    // Reads flag and attributes, then id, firstName and lastName in the order
                    // writeToParcel writes them.
                    return Contact(
                        attributes = if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
                        id = parcel.readString(),
                        firstName = parcel.readString(),
                        lastName = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (attributes == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    attributes.writeToParcel(parcel, flags)
                }
                parcel.writeString(id)
                parcel.writeString(firstName)
                parcel.writeString(lastName)
            }
        }

        /**
         * Wraps a single Account, which in turn wraps a RecordType. The chain parcels as nested
         * presence flags, so a RecordType with both names present is written as 1 for account, 1
         * for recordType, then name and developerName.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class RelatedCorporateMembership(
            @JsonProperty("Account") val account: Account?,
        ) : Parcelable {

            companion object CREATOR : Parcelable.Creator<RelatedCorporateMembership> {
                override fun createFromParcel(parcel: Parcel): RelatedCorporateMembership {
                    // Account and RecordType are nested in Record as siblings of this class, and
                    // are reached here by their unqualified names from Record's scope.
                    return RelatedCorporateMembership(
                        account = if (parcel.readInt() == 0) null else Account.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<RelatedCorporateMembership?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (account == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    account.writeToParcel(parcel, flags)
                }
            }
        }

        /**
         * Holds only an optional RecordType; when that is absent, the Account parcels as a single
         * 0 int.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Account(
            @JsonProperty("RecordType") val recordType: RecordType?,
        ) : Parcelable {

            companion object CREATOR : Parcelable.Creator<Account> {
                override fun createFromParcel(parcel: Parcel): Account {
                    return Account(
                        recordType = if (parcel.readInt() == 0) null else RecordType.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Account?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (recordType == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    recordType.writeToParcel(parcel, flags)
                }
            }
        }

        /**
         * Name and DeveloperName from the JSON, both strings, written and read in that order with
         * no flags.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class RecordType(
            @JsonProperty("Name") val name: String?,
            @JsonProperty("DeveloperName") val developerName: String?,
        ) : Parcelable {

            companion object CREATOR : Parcelable.Creator<RecordType> {
                override fun createFromParcel(parcel: Parcel): RecordType {
                    return RecordType(
                        name = parcel.readString(),
                        developerName = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<RecordType?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                parcel.writeString(developerName)
            }
        }

        companion object CREATOR : Parcelable.Creator<Record> {
            override fun createFromParcel(parcel: Parcel): Record {
                // Read order matching Record.writeToParcel: flag and attributes, then id,
                // contactId, membershipNumber and programId as strings, flag and
                // transferredPointsC, then flag and body for tier, currency, contact and corporate
                // membership.
                return Record(
                    attributes = if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
                    id = parcel.readString(),
                    contactId = parcel.readString(),
                    membershipNumber = parcel.readString(),
                    programId = parcel.readString(),
                    transferredPointsC = if (parcel.readInt() == 0) null else parcel.readInt(),
                    loyaltyMemberTier = if (parcel.readInt() == 0) null else LoyaltyMemberTier.CREATOR.createFromParcel(parcel),
                    loyaltyMemberCurrency = if (parcel.readInt() == 0) null else LoyaltyMemberCurrency.CREATOR.createFromParcel(parcel),
                    contact = if (parcel.readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel),
                    relatedCorporateMembership = if (parcel.readInt() == 0) null else RelatedCorporateMembership.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Record?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * Each nested sub-object is written in full before the next field starts, so a reader
         * reaches a later field only by consuming every earlier nested body through its CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (attributes == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                attributes.writeToParcel(parcel, flags)
            }
            parcel.writeString(id)
            parcel.writeString(contactId)
            parcel.writeString(membershipNumber)
            parcel.writeString(programId)
            // transferredPointsC comes from the Transferred_Points__c key and is flag-encoded like
            // the other nullable Ints, so 0 points and an absent value stay distinct.
            if (transferredPointsC == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(transferredPointsC)
            }
            if (loyaltyMemberTier == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                loyaltyMemberTier.writeToParcel(parcel, flags)
            }
            if (loyaltyMemberCurrency == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                loyaltyMemberCurrency.writeToParcel(parcel, flags)
            }
            if (contact == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                contact.writeToParcel(parcel, flags)
            }
            if (relatedCorporateMembership == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                relatedCorporateMembership.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyProgramMemberResponse> {
        override fun createFromParcel(parcel: Parcel): LoyaltyProgramMemberResponse {
            // Top-level read order: optional totalSize, optional records list, optional done. This
            // is also the constructor order and the order used by writeToParcel.
            return LoyaltyProgramMemberResponse(
                totalSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                records = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Elements are Record?, so the list can hold the null entries Jackson produces
                    // for null items in the JSON records array, and parcelling keeps them as
                    // nulls.
                    val list = ArrayList<Record?>(size)
                    for (i in 0 until size) {
                        list.add(if (parcel.readInt() == 0) null else Record.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                done = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LoyaltyProgramMemberResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Example: totalSize = 1, one non-null record and done = true write 1, 1, 1, 1, 1, the
     * record's fields, 1, 1, which are the totalSize flag and value, the records flag, the size,
     * the element flag, the record, then the done flag and value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (totalSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalSize)
        }
        if (records == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(records.size)
            for (record in records) {
                if (record == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    record.writeToParcel(parcel, flags)
                }
            }
        }
        // done is written last here, whereas the nested tier and currency sub-results place it
        // before their records, so the two layouts cannot share one reading routine.
        if (done == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (done) 1 else 0)
        }
    }
}
