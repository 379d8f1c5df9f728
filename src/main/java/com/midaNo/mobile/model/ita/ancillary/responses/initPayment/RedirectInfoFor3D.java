/*
 * Holds four strings for a redirect step of the payment: paRequest, redirectUrl, merchantData and
 * redirectHTML. Jackson maps them from same-named keys and skips unknown ones. The Parcelable code
 * copies the four strings in one fixed order.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RedirectInfoFor3D implements Parcelable {
    @JsonProperty("paRequest")
    public String paRequest;
    @JsonProperty("redirectUrl")
    public String redirectUrl;
    @JsonProperty("merchantData")
    public String merchantData;
    @JsonProperty("redirectHTML")
    public String redirectHTML;

    public static final Parcelable.Creator<RedirectInfoFor3D> CREATOR = new Parcelable.Creator<RedirectInfoFor3D>() {

        public RedirectInfoFor3D createFromParcel(Parcel in) {
            return new RedirectInfoFor3D(in);
        }

        public RedirectInfoFor3D[] newArray(int size) {
            return new RedirectInfoFor3D[size];
        }

    };

    /**
     * No args constructor for use in serialization
     *
     */
    public RedirectInfoFor3D() {
    }

    public RedirectInfoFor3D(String paRequest, String redirectUrl, String merchantData, String redirectHTML) {
        this.paRequest = paRequest;
        this.redirectUrl = redirectUrl;
        this.merchantData = merchantData;
        this.redirectHTML = redirectHTML;
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them. A null string written there
     * comes back as null, so callers must still check each field.
     */
    protected RedirectInfoFor3D(Parcel in) {
        paRequest = in.readString();
        redirectUrl = in.readString();
        merchantData = in.readString();
        redirectHTML = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paRequest);
        dest.writeString(redirectUrl);
        dest.writeString(merchantData);
        dest.writeString(redirectHTML);
    }
}
