/*
 * Holds a JSON page header as three nested levels: an outer wrapper, a body, and a header with a
 * title and an id. Each level is Parcelable. A nullable child is written as an int flag, 1
 * followed by the child's own bytes or 0 alone for null. Each CREATOR reads that flag first and
 * then reads in the same order the writer used.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only this outer class ignores unknown JSON keys; the nested classes carry no such annotation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PageHeaderData(
    @JsonProperty("pageHeaderData") val pageHeaderData: PageHeaderBody?
) : Parcelable {
    data class PageHeaderBody(
        @JsonProperty("header") val header: Header?
    ) : Parcelable {

        data class Header(
            @JsonProperty("title") val title: String?,
            @JsonProperty("id") val id: String?
        ) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Title is written before id, and createFromParcel reads them in that order;
                // changing the order on only one side swaps the two values.
                out.writeString(title)
                out.writeString(id)
            }

            companion object CREATOR : Parcelable.Creator<Header> {
                override fun createFromParcel(parcel: Parcel): Header {
                    return Header(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int) = arrayOfNulls<Header>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes 1 and then the header's strings, or 0 alone when the header is null; the
            // body's CREATOR checks this flag before it reads any header data.
            header.let {
                if (it != null) {
                    out.writeInt(1)
                    it.writeToParcel(out, flags)
                } else out.writeInt(0)
            }
        }

        /**
         * Replaces the generated text with a fixed prefix and the header's own toString, for
         * example PageHeaderData(header=Header(title=A, id=B)).
         */
        override fun toString() = "PageHeaderData(header=$header)"

        companion object CREATOR : Parcelable.Creator<PageHeaderBody> {
            override fun createFromParcel(parcel: Parcel): PageHeaderBody {
                return PageHeaderBody(
                    if (parcel.readInt() == 0) null
                    else Header.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PageHeaderBody>(size)
        }
    }

    /**
     * Same flag layout one level up: a null pageHeaderData becomes a single int 0, otherwise 1 is
     * followed by the body's flag and the header's strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.let { nonNullOut ->
            pageHeaderData.let {
                if (it != null) {
                    out.writeInt(1)
                    it.writeToParcel(out, flags)
                } else nonNullOut.writeInt(0)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PageHeaderData> {
        override fun createFromParcel(parcel: Parcel): PageHeaderData {
            return PageHeaderData(
                if (parcel.readInt() == 0) null
                else PageHeaderBody.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PageHeaderData>(size)
    }
}
