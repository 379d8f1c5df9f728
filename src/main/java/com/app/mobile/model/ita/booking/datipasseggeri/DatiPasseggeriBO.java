/*
 * Carries a single Root object on top of the ItaBOBaseBean state and lets both travel through an
 * Android Parcel. writeToParcel writes the base state first and then root, and the Parcel
 * constructor reached through CREATOR reads them back in that same order.
 */
package com.app.mobile.model.ita.booking.datipasseggeri;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class DatiPasseggeriBO extends ItaBOBaseBean {

	private Root root;

	public DatiPasseggeriBO() {
	}

	public Root getRoot() {
		return root;
	}

	public void setRoot(Root root) {
		this.root = root;
	}



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base state so that the Parcel constructor, once super(in) has consumed
        // the base fields, finds root next and reads it with Root's class loader.
        dest.writeParcelable(this.root,0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DatiPasseggeriBO> CREATOR = new Parcelable.Creator<DatiPasseggeriBO>() {
        public DatiPasseggeriBO createFromParcel(Parcel in) {
            return new DatiPasseggeriBO(in);
        }

        public DatiPasseggeriBO[] newArray(int size) {
            return new DatiPasseggeriBO[size];
        }
    };

    protected DatiPasseggeriBO(Parcel in) {
        super(in);
        this.root = in.readParcelable(Root.class.getClassLoader());
    }
}
