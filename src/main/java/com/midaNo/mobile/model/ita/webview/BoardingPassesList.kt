/*
 * Models a boarding-pass list that Jackson builds from JSON and that Android passes between
 * components as a Parcelable tree. The root holds tabs, each tab holds passes, and each pass
 * splits into header, body, an additional body with legs, and a footer with passenger names. Every
 * type writes its fields to a Parcel in declaration order, and its CREATOR reads them back in that
 * same order, recursing into each child type's writeToParcel and createFromParcel. Nullable
 * objects, Booleans and lists are preceded by an int presence flag, 0 for null and 1 for present,
 * so writer and reader must change together whenever a field is added, removed or reordered.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson binds the "boardingPassesTabList" key through the annotated constructor parameter and,
 * because ignoreUnknown is set, skips any other keys instead of failing; the same annotation pair
 * appears on every nested type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BoardingPassesList(
  @JsonProperty("boardingPassesTabList") val boardingPassesTabList : List<BoardingPassesTab?>?,
) : Parcelable {
  /**
   * Returns 0 because no field holds a file descriptor; every nested type below returns 0 for the
   * same reason.
   */
  override fun describeContents() : Int {
    return 0;
  }
  
  /**
   * Layout is a presence flag, then the size, then a flag plus payload per tab, so a list [tabA,
   * null] becomes 1, 2, 1, <tabA fields>, 0, and a null list becomes a single 0.
   */
  override fun writeToParcel(out : Parcel, flags : Int) {
    if(boardingPassesTabList == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The size goes before the elements so createFromParcel knows how many element records to
      // consume.
      out.writeInt(boardingPassesTabList.size)
      for(tab in boardingPassesTabList) {
        if(tab == null) {
          // A null entry is kept as a lone 0 so list positions survive the round trip.
          out.writeInt(0)
        } else {
          out.writeInt(1)
          // The tab appends its fields directly after the flag with no length prefix, so the
          // reader depends on the tab reading exactly what it wrote.
          tab.writeToParcel(out, flags)
        }
      }
    }
  }
  
  /**
   * Android looks up Parcelable creators through a static CREATOR field, which a companion object
   * named CREATOR supplies; createFromParcel mirrors writeToParcel step by step.
   */
  companion object CREATOR : Parcelable.Creator<BoardingPassesList> {
    override fun createFromParcel(parcel : Parcel) : BoardingPassesList {
      // Any nonzero flag counts as present, which covers the 1 written by writeToParcel.
      val boardingPassesTabList = if(parcel.readInt() != 0) {
        val listSize = parcel.readInt()
        // The list is pre-sized with the count just read; a negative count from a misaligned
        // parcel makes the ArrayList constructor throw IllegalArgumentException.
        ArrayList<BoardingPassesTab?>(listSize).apply {
          for(i in 0 until listSize) {
            // A 0 flag restores null in place; otherwise BoardingPassesTab's creator consumes
            // exactly the fields its writeToParcel produced.
            add(if(parcel.readInt() == 0) null else BoardingPassesTab.createFromParcel(parcel))
          }
        }
      } else null
      return BoardingPassesList(boardingPassesTabList)
    }
    
    /**
     * The framework calls this to allocate typed arrays when parceling arrays of this type; every
     * slot starts null.
     */
    override fun newArray(size : Int) : Array<BoardingPassesList?> {
      return arrayOfNulls(size)
    }
  }
  
  /**
   * A tab holds three strings and a list of passes, parceled with the same flag, size,
   * per-element-flag layout as the root list.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  data class BoardingPassesTab(
    @JsonProperty("originCode") val originCode : String?,
    @JsonProperty("destinationCode") val destinationCode : String?,
    @JsonProperty("operatedBy") val operatedBy : String?,
    @JsonProperty("boardingPasses") val boardingPasses : List<BoardingPasse?>?,
  ) : Parcelable {
    override fun describeContents() : Int {
      return 0;
    }
    
    /**
     * writeString records null on its own and readString returns it as null, so plain strings need
     * no presence flag; only the list and nested objects get one.
     */
    override fun writeToParcel(out : Parcel, flags : Int) {
      out.writeString(originCode)
      out.writeString(destinationCode)
      out.writeString(operatedBy)
      if(boardingPasses == null) {
        out.writeInt(0)
      } else {
        out.writeInt(1)
        out.writeInt(boardingPasses.size)
        // Each pass gets its own 0 or 1 flag, so [p1, p2] writes 1, 2, 1, <p1>, 1, <p2>.
        for(pass in boardingPasses) {
          if(pass == null) {
            out.writeInt(0)
          } else {
            out.writeInt(1)
            pass.writeToParcel(out, flags)
          }
        }
      }
    }
    
    companion object CREATOR : Parcelable.Creator<BoardingPassesTab> {
      override fun createFromParcel(parcel : Parcel) : BoardingPassesTab {
        // The three strings are read before the list flag because that is the write order;
        // swapping any two would shift every later read.
        val originCode = parcel.readString()
        val destinationCode = parcel.readString()
        val operatedBy = parcel.readString()
        val boardingPasses = if(parcel.readInt() != 0) {
          val listSize = parcel.readInt()
          ArrayList<BoardingPasse?>(listSize).apply {
            for(i in 0 until listSize) {
              // Each non-null element is handed to BoardingPasse's creator, which reads that
              // pass's entire subtree before the loop continues.
              add(if(parcel.readInt() == 0) null else BoardingPasse.createFromParcel(parcel))
            }
          }
        } else null
        return BoardingPassesTab(originCode, destinationCode, operatedBy, boardingPasses)
      }
      
      override fun newArray(size : Int) : Array<BoardingPassesTab?> {
        return arrayOfNulls(size)
      }
    }
    
    /**
     * One pass has four flagged nested sections, two plain strings for URLs, a cabin tag string
     * and five tri-state Booleans, all parceled in declaration order.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class BoardingPasse(
      @JsonProperty("id") val id : String?,
      @JsonProperty("header") val header : Header?,
      @JsonProperty("body") val body : Body?,
      @JsonProperty("bodyAdditional") val bodyAdditional : BodyAdditional?,
      @JsonProperty("footer") val footer : Footer?,
      @JsonProperty("cabinTag") val cabinTag : String?,
      @JsonProperty("hasPriorityBoarding") val hasPriorityBoarding : Boolean?,
      @JsonProperty("hasSkyPriority") val hasSkyPriority : Boolean?,
      @JsonProperty("hasTSAPrecheck") val hasTSAPrecheck : Boolean?,
      @JsonProperty("googlePayUrl") val googlePayUrl : String?,
      @JsonProperty("downloadUrl") val downloadUrl : String?,
      @JsonProperty("isBoardingPassInhibited") val isBoardingPassInhibited : Boolean?,
      @JsonProperty("isConfirmationPass") val isConfirmationPass : Boolean?,
    ) : Parcelable {
      override fun describeContents() : Int {
        return 0;
      }
      
      /**
       * Write order is id, header, body, bodyAdditional, footer, cabinTag, three Booleans,
       * googlePayUrl, downloadUrl, then two more Booleans; createFromParcel must read in exactly
       * this sequence.
       */
      override fun writeToParcel(out : Parcel, flags : Int) {
        out.writeString(id)
        // Nested objects are guarded by a flag because their writeToParcel cannot signal null
        // itself; a null header costs one int.
        if(header == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          header.writeToParcel(out, flags)
        }
        if(body == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          body.writeToParcel(out, flags)
        }
        if(bodyAdditional == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          bodyAdditional.writeToParcel(out, flags)
        }
        if(footer == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          footer.writeToParcel(out, flags)
        }
        out.writeString(cabinTag)
        // A nullable Boolean takes two ints when present: true writes 1, 1, false writes 1, 0, and
        // null writes only 0, keeping all three states distinct.
        if(hasPriorityBoarding == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          out.writeInt(if(hasPriorityBoarding) 1 else 0)
        }
        if(hasSkyPriority == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          out.writeInt(if(hasSkyPriority) 1 else 0)
        }
        if(hasTSAPrecheck == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          out.writeInt(if(hasTSAPrecheck) 1 else 0)
        }
        // The two URL strings sit between the Boolean groups, so the reader consumes them after
        // hasTSAPrecheck and before isBoardingPassInhibited.
        out.writeString(googlePayUrl)
        out.writeString(downloadUrl)
        if(isBoardingPassInhibited == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          out.writeInt(if(isBoardingPassInhibited) 1 else 0)
        }
        if(isConfirmationPass == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          out.writeInt(if(isConfirmationPass) 1 else 0)
        }
      }
      
      companion object CREATOR : Parcelable.Creator<BoardingPasse> {
        override fun createFromParcel(parcel : Parcel) : BoardingPasse {
          // Kotlin evaluates constructor arguments left to right, so these reads run in write
          // order; for each Boolean the first readInt is the flag and the second runs only when
          // the flag is nonzero, e.g. 1, 0 yields false and 0 yields null.
          return BoardingPasse(parcel.readString(), if(parcel.readInt() == 0) null else Header.createFromParcel(parcel), if(parcel.readInt() == 0) null else Body.createFromParcel(parcel), if(parcel.readInt() == 0) null else BodyAdditional.createFromParcel(parcel), if(parcel.readInt() == 0) null else Footer.createFromParcel(parcel), parcel.readString(), if(parcel.readInt() == 0) null else parcel.readInt() != 0, if(parcel.readInt() == 0) null else parcel.readInt() != 0, if(parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString(), if(parcel.readInt() == 0) null else parcel.readInt() != 0, if(parcel.readInt() == 0) null else parcel.readInt() != 0)
        }
        
        /**
         * Same array factory as the other creators.
         */
        override fun newArray(size : Int) : Array<BoardingPasse?> {
          return arrayOfNulls(size)
        }
      }
      
      /**
       * Header holds four strings and three flagged Booleans.
       */
      @JsonIgnoreProperties(ignoreUnknown = true)
      data class Header(
        @JsonProperty("departureAirportCode") val departureAirportCode : String?,
        @JsonProperty("departureTerminal") val departureTerminal : String?,
        @JsonProperty("arrivalAirportCode") val arrivalAirportCode : String?,
        @JsonProperty("flightNumber") val flightNumber : String?,
        @JsonProperty("isDelayed") val isDelayed : Boolean?,
        @JsonProperty("isAhead") val isAhead : Boolean?,
        @JsonProperty("isOnStandBy") val isOnStandBy : Boolean?,
      ) : Parcelable {
        override fun describeContents() : Int {
          return 0;
        }
        
        /**
         * Strings go first, then the isDelayed, isAhead and isOnStandBy flag-value pairs, matching
         * the creator's argument order.
         */
        override fun writeToParcel(out : Parcel, flags : Int) {
          out.writeString(departureAirportCode)
          out.writeString(departureTerminal)
          out.writeString(arrivalAirportCode)
          out.writeString(flightNumber)
          if(isDelayed == null) {
            out.writeInt(0)
          } else {
            out.writeInt(1)
            out.writeInt(if(isDelayed) 1 else 0)
          }
          if(isAhead == null) {
            out.writeInt(0)
          } else {
            out.writeInt(1)
            out.writeInt(if(isAhead) 1 else 0)
          }
          if(isOnStandBy == null) {
            out.writeInt(0)
          } else {
            out.writeInt(1)
            out.writeInt(if(isOnStandBy) 1 else 0)
          }
        }
        
        companion object CREATOR : Parcelable.Creator<Header> {
          override fun createFromParcel(parcel : Parcel) : Header {
            // Four readString calls consume the strings, then three flag-value pairs rebuild the
            // Booleans in declaration order.
            return Header(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if(parcel.readInt() == 0) null else parcel.readInt() != 0, if(parcel.readInt() == 0) null else parcel.readInt() != 0, if(parcel.readInt() == 0) null else parcel.readInt() != 0)
          }
          
          override fun newArray(size : Int) : Array<Header?> {
            return arrayOfNulls(size)
          }
        }
      }
      
      /**
       * Body has only strings, so its parcel form is six writeString records with no presence
       * flags.
       */
      @JsonIgnoreProperties(ignoreUnknown = true)
      data class Body(
        @JsonProperty("departureDateTime") val departureDateTime : String?,
        @JsonProperty("arrivalDateTime") val arrivalDateTime : String?,
        @JsonProperty("baggageDropClosingTime") val baggageDropClosingTime : String?,
        @JsonProperty("gate") val gate : String?,
        @JsonProperty("boardingTime") val boardingTime : String?,
        @JsonProperty("operatingAirlineCode") val operatingAirlineCode : String?,
      ) : Parcelable {
        override fun describeContents() : Int {
          return 0;
        }
        
        /**
         * Date and time values stay as strings here; nothing in this type parses or converts them.
         */
        override fun writeToParcel(out : Parcel, flags : Int) {
          out.writeString(departureDateTime)
          out.writeString(arrivalDateTime)
          out.writeString(baggageDropClosingTime)
          out.writeString(gate)
          out.writeString(boardingTime)
          out.writeString(operatingAirlineCode)
        }
        
        companion object CREATOR : Parcelable.Creator<Body> {
          override fun createFromParcel(parcel : Parcel) : Body {
            // Six readString calls in declaration order restore the fields one to one.
            return Body(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
          }
          
          override fun newArray(size : Int) : Array<Body?> {
            return arrayOfNulls(size)
          }
        }
      }
      
      /**
       * BodyAdditional holds six strings followed by a nullable list of legs, which is the only
       * flagged part.
       */
      @JsonIgnoreProperties(ignoreUnknown = true)
      data class BodyAdditional(
        @JsonProperty("recloc") val recloc : String?,
        @JsonProperty("frequentFlyerNumber") val frequentFlyerNumber : String?,
        @JsonProperty("companyCode") val companyCode : String?,
        @JsonProperty("frequentFlyerAllianceTierCode") val frequentFlyerAllianceTierCode : String?,
        @JsonProperty("eticket") val eticket : String?,
        @JsonProperty("sequence") val sequence : String?,
        @JsonProperty("legs") val legs : List<Leg?>?,
      ) : Parcelable {
        override fun describeContents() : Int {
          return 0;
        }
        
        /**
         * The strings go first so the legs list, with its flag, size and per-leg flags, ends the
         * record.
         */
        override fun writeToParcel(out : Parcel, flags : Int) {
          out.writeString(recloc)
          out.writeString(frequentFlyerNumber)
          out.writeString(companyCode)
          out.writeString(frequentFlyerAllianceTierCode)
          out.writeString(eticket)
          out.writeString(sequence)
          if(legs == null) {
            out.writeInt(0)
          } else {
            out.writeInt(1)
            out.writeInt(legs.size)
            for(leg in legs) {
              if(leg == null) {
                out.writeInt(0)
              } else {
                out.writeInt(1)
                leg.writeToParcel(out, flags)
              }
            }
          }
        }
        
        companion object CREATOR : Parcelable.Creator<BodyAdditional> {
          override fun createFromParcel(parcel : Parcel) : BodyAdditional {
            val recloc = parcel.readString()
            val frequentFlyerNumber = parcel.readString()
            val companyCode = parcel.readString()
            val frequentFlyerAllianceTierCode = parcel.readString()
            val eticket = parcel.readString()
            val sequence = parcel.readString()
            // A zero flag gives a null list; otherwise the count and per-leg records follow, e.g.
            // 1, 1, 0 gives a one-element list holding null.
            val legs = if(parcel.readInt() != 0) {
              val listSize = parcel.readInt()
              ArrayList<Leg?>(listSize).apply {
                for(i in 0 until listSize) {
                  // Each present leg is read by Leg's creator, which consumes its own flagged
                  // arrival, departure and seat.
                  add(if(parcel.readInt() == 0) null else Leg.createFromParcel(parcel))
                }
              }
            } else null
            return BodyAdditional(recloc, frequentFlyerNumber, companyCode, frequentFlyerAllianceTierCode, eticket, sequence, legs)
          }
          
          override fun newArray(size : Int) : Array<BodyAdditional?> {
            return arrayOfNulls(size)
          }
        }
        
        /**
         * A leg holds a flagged arrival, two strings, a flagged departure and a flagged seat.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Leg(
          @JsonProperty("arrival") val arrival : Arrival?,
          @JsonProperty("boardingDateTime") val boardingDateTime : String?,
          @JsonProperty("boardingGate") val boardingGate : String?,
          @JsonProperty("departure") val departure : Departure?,
          @JsonProperty("seat") val seat : Seat?,
        ) : Parcelable {
          override fun describeContents() : Int {
            return 0;
          }
          
          /**
           * Arrival goes first, then boardingDateTime and boardingGate, then departure and seat,
           * each object behind its own flag.
           */
          override fun writeToParcel(out : Parcel, flags : Int) {
            if(arrival == null) {
              out.writeInt(0)
            } else {
              out.writeInt(1)
              arrival.writeToParcel(out, flags)
            }
            out.writeString(boardingDateTime)
            out.writeString(boardingGate)
            if(departure == null) {
              out.writeInt(0)
            } else {
              out.writeInt(1)
              departure.writeToParcel(out, flags)
            }
            if(seat == null) {
              out.writeInt(0)
            } else {
              out.writeInt(1)
              seat.writeToParcel(out, flags)
            }
          }
          
          companion object CREATOR : Parcelable.Creator<Leg> {
            override fun createFromParcel(parcel : Parcel) : Leg {
              // Arguments evaluate left to right: arrival flag and object, two strings, departure
              // flag and object, seat flag and object.
              return Leg(if(parcel.readInt() == 0) null else Arrival.createFromParcel(parcel), parcel.readString(), parcel.readString(), if(parcel.readInt() == 0) null else Departure.createFromParcel(parcel), if(parcel.readInt() == 0) null else Seat.createFromParcel(parcel))
            }
            
            override fun newArray(size : Int) : Array<Leg?> {
              return arrayOfNulls(size)
            }
          }
          
          /**
           * Arrival holds three strings, a flagged Location and a trailing string.
           */
          @JsonIgnoreProperties(ignoreUnknown = true)
          data class Arrival(
            @JsonProperty("dateTime") val dateTime : String?,
            @JsonProperty("locationCode") val locationCode : String?,
            @JsonProperty("terminal") val terminal : String?,
            @JsonProperty("location") val location : Location?,
            @JsonProperty("dateTimeConsideringTimezone") val dateTimeConsideringTimezone : String?,
          ) : Parcelable {
            override fun describeContents() : Int {
              return 0;
            }
            
            override fun writeToParcel(out : Parcel, flags : Int) {
              out.writeString(dateTime)
              out.writeString(locationCode)
              out.writeString(terminal)
              if(location == null) {
                out.writeInt(0)
              } else {
                out.writeInt(1)
                location.writeToParcel(out, flags)
              }
              // This string is written after the Location's six strings, so the creator reads it
              // last.
              out.writeString(dateTimeConsideringTimezone)
            }
            
            companion object CREATOR : Parcelable.Creator<Arrival> {
              override fun createFromParcel(parcel : Parcel) : Arrival {
                // The Location here resolves to Arrival.Location, the class nested inside Arrival.
                return Arrival(parcel.readString(), parcel.readString(), parcel.readString(), if(parcel.readInt() == 0) null else Location.createFromParcel(parcel), parcel.readString())
              }
              
              override fun newArray(size : Int) : Array<Arrival?> {
                return arrayOfNulls(size)
              }
            }
            
            /**
             * This Location belongs to Arrival and is a separate class from Departure.Location,
             * although both parcel six strings in the same order.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            data class Location(
              @JsonProperty("airportName") val airportName : String?,
              @JsonProperty("cityCode") val cityCode : String?,
              @JsonProperty("cityName") val cityName : String?,
              @JsonProperty("countryCode") val countryCode : String?,
              @JsonProperty("stateCode") val stateCode : String?,
              @JsonProperty("type") val type : String?,
            ) : Parcelable {
              override fun describeContents() : Int {
                return 0;
              }
              
              override fun writeToParcel(out : Parcel, flags : Int) {
                out.writeString(airportName)
                out.writeString(cityCode)
                out.writeString(cityName)
                out.writeString(countryCode)
                out.writeString(stateCode)
                out.writeString(type)
              }
              
              companion object CREATOR : Parcelable.Creator<Location> {
                override fun createFromParcel(parcel : Parcel) : Location {
                  // Six readString calls restore the fields in declaration order.
                  return Location(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
                }
                
                override fun newArray(size : Int) : Array<Location?> {
                  return arrayOfNulls(size)
                }
              }
            }
          }
          
          /**
           * Departure matches Arrival's layout with one extra trailing string,
           * estimatedDateTimeConsideringTimezone.
           */
          @JsonIgnoreProperties(ignoreUnknown = true)
          data class Departure(
            @JsonProperty("dateTime") val dateTime : String?,
            @JsonProperty("locationCode") val locationCode : String?,
            @JsonProperty("terminal") val terminal : String?,
            @JsonProperty("location") val location : Location?,
            @JsonProperty("dateTimeConsideringTimezone") val dateTimeConsideringTimezone : String?,
            @JsonProperty("estimatedDateTimeConsideringTimezone") val estimatedDateTimeConsideringTimezone : String?,
          ) : Parcelable {
            override fun describeContents() : Int {
              return 0;
            }
            
            override fun writeToParcel(out : Parcel, flags : Int) {
              out.writeString(dateTime)
              out.writeString(locationCode)
              out.writeString(terminal)
              if(location == null) {
                out.writeInt(0)
              } else {
                out.writeInt(1)
                location.writeToParcel(out, flags)
              }
              // Both timezone strings follow the flagged Location, so they are read only after its
              // six strings.
              out.writeString(dateTimeConsideringTimezone)
              out.writeString(estimatedDateTimeConsideringTimezone)
            }
            
            companion object CREATOR : Parcelable.Creator<Departure> {
              override fun createFromParcel(parcel : Parcel) : Departure {
                // Location here resolves to Departure.Location, and the two trailing strings are
                // read last.
                return Departure(parcel.readString(), parcel.readString(), parcel.readString(), if(parcel.readInt() == 0) null else Location.createFromParcel(parcel), parcel.readString(), parcel.readString())
              }
              
              override fun newArray(size : Int) : Array<Departure?> {
                return arrayOfNulls(size)
              }
            }
            
            /**
             * Departure's own Location, parceled as six plain strings.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            data class Location(
              @JsonProperty("airportName") val airportName : String?,
              @JsonProperty("cityCode") val cityCode : String?,
              @JsonProperty("cityName") val cityName : String?,
              @JsonProperty("countryCode") val countryCode : String?,
              @JsonProperty("stateCode") val stateCode : String?,
              @JsonProperty("type") val type : String?,
            ) : Parcelable {
              override fun describeContents() : Int {
                return 0;
              }
              
              override fun writeToParcel(out : Parcel, flags : Int) {
                out.writeString(airportName)
                out.writeString(cityCode)
                out.writeString(cityName)
                out.writeString(countryCode)
                out.writeString(stateCode)
                out.writeString(type)
              }
              
              companion object CREATOR : Parcelable.Creator<Location> {
                override fun createFromParcel(parcel : Parcel) : Location {
                  // Same six-string read as Arrival.Location, done by a separate creator.
                  return Location(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
                }
                
                override fun newArray(size : Int) : Array<Location?> {
                  return arrayOfNulls(size)
                }
              }
            }
          }
          
          /**
           * Seat holds strings, one flagged Boolean and a nullable string list.
           */
          @JsonIgnoreProperties(ignoreUnknown = true)
          data class Seat(
            @JsonProperty("blockId") val blockId : String?,
            @JsonProperty("cabin") val cabin : String?,
            @JsonProperty("isInfantOnSeat") val isInfantOnSeat : Boolean?,
            @JsonProperty("seatCharacteristicsCodes") val seatCharacteristicsCodes : List<String>?,
            @JsonProperty("seatNumber") val seatNumber : String?,
            @JsonProperty("seatType") val seatType : String?,
          ) : Parcelable {
            override fun describeContents() : Int {
              return 0;
            }
            
            override fun writeToParcel(out : Parcel, flags : Int) {
              out.writeString(blockId)
              out.writeString(cabin)
              // The argument is evaluated before the outer writeInt runs, so a non-null value
              // first writes 1 inside the block and then the outer call writes 1 or 0; false
              // therefore writes 1, 0 and null writes a single 0, the same layout as other
              // Booleans.
              out.writeInt(if(isInfantOnSeat == null) 0 else {
                out.writeInt(1)
                if(isInfantOnSeat) 1 else 0
              })
              // writeStringList writes -1 for a null list and a count plus strings otherwise;
              // createStringArrayList turns -1 back into null.
              out.writeStringList(seatCharacteristicsCodes)
              out.writeString(seatNumber)
              out.writeString(seatType)
            }
            
            companion object CREATOR : Parcelable.Creator<Seat> {
              override fun createFromParcel(parcel : Parcel) : Seat {
                // Reads blockId and cabin, the isInfantOnSeat flag-value pair, the string list,
                // then seatNumber and seatType, mirroring writeToParcel.
                return Seat(parcel.readString(), parcel.readString(), if(parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.createStringArrayList(), parcel.readString(), parcel.readString())
              }
              
              override fun newArray(size : Int) : Array<Seat?> {
                return arrayOfNulls(size)
              }
            }
          }
        }
      }
      
      /**
       * Footer holds a flagged Passenger, three strings, a flagged Boolean and a final string.
       */
      @JsonIgnoreProperties(ignoreUnknown = true)
      data class Footer(
        @JsonProperty("passenger") val passenger : Passenger?,
        @JsonProperty("seat") val seat : String?,
        @JsonProperty("zone") val zone : String?,
        @JsonProperty("qrCode") val qrCode : String?,
        @JsonProperty("qrCodeAvailable") val qrCodeAvailable : Boolean?,
        @JsonProperty("qrCodeDataURI") val qrCodeDataURI : String?,
      ) : Parcelable {
        override fun describeContents() : Int {
          return 0;
        }
        
        /**
         * The passenger subtree, including its names list, is written before the seat, zone and
         * qrCode strings, so the reader must finish it first.
         */
        override fun writeToParcel(out : Parcel, flags : Int) {
          if(passenger == null) {
            out.writeInt(0)
          } else {
            out.writeInt(1)
            passenger.writeToParcel(out, flags)
          }
          out.writeString(seat)
          out.writeString(zone)
          out.writeString(qrCode)
          // qrCodeAvailable uses the flag-value pair, so a null and a false value stay distinct
          // after unparceling.
          if(qrCodeAvailable == null) {
            out.writeInt(0)
          } else {
            out.writeInt(1)
            out.writeInt(if(qrCodeAvailable) 1 else 0)
          }
          out.writeString(qrCodeDataURI)
        }
        
        companion object CREATOR : Parcelable.Creator<Footer> {
          override fun createFromParcel(parcel : Parcel) : Footer {
            // Left-to-right evaluation reads the passenger flag and subtree, three strings, the
            // qrCodeAvailable pair, then qrCodeDataURI.
            return Footer(if(parcel.readInt() == 0) null else Passenger.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readString(), if(parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString())
          }
          
          override fun newArray(size : Int) : Array<Footer?> {
            return arrayOfNulls(size)
          }
        }
        
        /**
         * Passenger holds two strings, a nullable list of names with nullable entries, and a
         * trailing string.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Passenger(
          @JsonProperty("gender") val gender : String?,
          @JsonProperty("id") val id : String?,
          @JsonProperty("names") val names : List<Name?>?,
          @JsonProperty("passengerTypeCode") val passengerTypeCode : String?,
        ) : Parcelable {
          override fun describeContents() : Int {
            return 0;
          }
          
          override fun writeToParcel(out : Parcel, flags : Int) {
            out.writeString(gender)
            out.writeString(id)
            // Names use the flag, size and per-element flag layout, e.g. [n1] writes 1, 1, 1,
            // <n1>.
            if(names == null) {
              out.writeInt(0)
            } else {
              out.writeInt(1)
              out.writeInt(names.size)
              for(name in names) {
                if(name == null) {
                  out.writeInt(0)
                } else {
                  out.writeInt(1)
                  name.writeToParcel(out, flags)
                }
              }
            }
            // passengerTypeCode comes after the names list, so it is read only once every name
            // record has been consumed.
            out.writeString(passengerTypeCode)
          }
          
          companion object CREATOR : Parcelable.Creator<Passenger> {
            override fun createFromParcel(parcel : Parcel) : Passenger {
              val gender = parcel.readString()
              val id = parcel.readString()
              // Any nonzero flag means a list follows; the next int is its size.
              val names = if(parcel.readInt() != 0) {
                val listSize = parcel.readInt()
                ArrayList<Name?>(listSize).apply {
                  for(i in 0 until listSize) {
                    // A 0 entry flag restores null in place; otherwise Name's creator reads four
                    // strings.
                    add(if(parcel.readInt() == 0) null else Name.createFromParcel(parcel))
                  }
                }
              } else null
              // Read after the list to match write order, then all four values go to the
              // constructor.
              val passengerTypeCode = parcel.readString()
              return Passenger(gender, id, names, passengerTypeCode)
            }
            
            override fun newArray(size : Int) : Array<Passenger?> {
              return arrayOfNulls(size)
            }
          }
          
          /**
           * Name holds four plain strings, so its parcel form needs no flags.
           */
          @JsonIgnoreProperties(ignoreUnknown = true)
          data class Name(
            @JsonProperty("firstName") val firstName : String?,
            @JsonProperty("lastName") val lastName : String?,
            @JsonProperty("nameType") val nameType : String?,
            @JsonProperty("title") val title : String?,
          ) : Parcelable {
            override fun describeContents() : Int {
              return 0;
            }
            
            /**
             * Strings are written in declaration order, which is the order the creator's arguments
             * read them.
             */
            override fun writeToParcel(out : Parcel, flags : Int) {
              out.writeString(firstName)
              out.writeString(lastName)
              out.writeString(nameType)
              out.writeString(title)
            }
            
            companion object CREATOR : Parcelable.Creator<Name> {
              override fun createFromParcel(parcel : Parcel) : Name {
                // Four readString calls in constructor-argument order restore firstName, lastName,
                // nameType and title.
                return Name(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
              }
              
              override fun newArray(size : Int) : Array<Name?> {
                return arrayOfNulls(size)
              }
            }
          }
        }
      }
    }
  }
}
