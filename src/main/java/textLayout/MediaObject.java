/*
 * Packs an image's id and uri into a Parcel and rebuilds the pair from one, so it can pass between
 * Android components.
 */
package textLayout;

import android.os.Parcel;
import android.os.Parcelable;

/** One MediaStore image row: its _ID and the content uri of its collection. */
public class MediaObject implements Parcelable {
    private final Long id;
    private final String uri;

    public MediaObject(Long id, String uri) {
        this.id = id;
        this.uri = uri;
    }

    public Long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match createFromParcel, id then uri; writeLong unboxes id, so a null id
        // throws here.
        dest.writeLong(id);
        dest.writeString(uri);
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in.readLong(), in.readString());
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
