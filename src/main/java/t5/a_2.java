/*
 * Shared instances o through s carry kinds 0 to 4 and act as callbacks taking a location client
 * and a completion source; accept picks its action from the kind, a forwards straight to the
 * client's y, and p always yields null.
 */
package t5;

import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;

public final class a_2 implements d5.l_2, D5.b_2 {
    public static final a_2 o = new a_2(0);
    public static final a_2 p = new a_2(1);
    public static final a_2 q = new a_2(2);
    public static final a_2 r = new a_2(3);
    public static final a_2 s = new a_2(4);
    /**
     * Fixed at construction; accept handles 0 and 2 specially and sends every other kind,
     * including 1, 3 and 4, down the default branch.
     */
    public final int n;

    public a_2(int kind) {
        n = kind;
    }

    public void a(m_2 client, d5.i_2 key, boolean flag, D5.j completionSource) {
        client.y(key, flag, completionSource);
    }

    @Override
    public void accept(Object client, Object completionSource) {
        int kind = this.n;
        m_2 locationClient = (m_2) client;
        D5.j source = (D5.j) completionSource;
        switch (kind) {
            case 0:
                {
                    // The service from q() is cast to D_2; the callback wraps source, the parcel
                    // goes out with code 67 through k, and no reply is read here, so source is not
                    // completed in this branch.
                    q5.a_2 service = (D_2) locationClient.q();
                    h_2 callback = new h_2(null, source);
                    Parcel data = service.i();
                    d_2.d(data, callback);
                    service.k(data, 67);
                    return;
                }
            case 2:
                {
                    q5.a_2 service = (D_2) locationClient.q();
                    // The package name comes from the client's p field and is written into the
                    // request parcel sent with code 34.
                    String packageName = locationClient.p.getPackageName();
                    Parcel data = service.i();
                    data.writeString(packageName);
                    Parcel reply = service.j(data, 34);
                    LocationAvailability availability = (LocationAvailability) d_2.a(reply,
                            LocationAvailability.CREATOR);
                    // The reply is recycled only after the LocationAvailability has been read from
                    // it, and source is then completed with that value.
                    reply.recycle();
                    source.b(availability);
                    return;
                }
            default:
                // Kinds other than 0 and 2 pass z a new request object built with Long.MAX_VALUE
                // and 0, together with source.
                locationClient.z(new com.google.android.gms.location.b_2(Long.MAX_VALUE, 0, false, null, null), source);
                return;
        }
    }

    @Override
    public Object p(D5.i_2 task) {
        return null;
    }
}
