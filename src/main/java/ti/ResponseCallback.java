package ti;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the request and response beans. XmlBeanMapper maps a field whose type extends this class
 * as a nested bean; subclasses write their own fields after calling super.
 */
public class ResponseCallback implements Parcelable {

    public ResponseCallback() {
    }

    protected ResponseCallback(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
