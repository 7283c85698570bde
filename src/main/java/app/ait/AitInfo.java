/*
 * Pairs an integer control code with a URL as a Parcelable payload; writeToParcel flattens both
 * fields, and CREATOR supplies the instances read back from a Parcel.
 */
package app.ait;

import android.os.Parcel;
import android.os.Parcelable;

import executor.BuilderUtils;
import parcel.ParcelableCreator;
import payload.Payload;

public final class AitInfo implements Payload {

    public static final Parcelable.Creator<AitInfo> CREATOR = new ParcelableCreator(1);
    public final int controlCode;
    public final String url;

    public AitInfo(int i, String str) {
        this.controlCode = i;
        this.url = str;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url=");
        return BuilderUtils.complete(this.url, ")", builder);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The URL is written first and the int second, so whatever reads this Parcel must take
        // them in that same order.
        dest.writeString(this.url);
        dest.writeInt(this.controlCode);
    }
}
