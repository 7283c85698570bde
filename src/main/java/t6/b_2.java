/*
 * Holds two loosely typed fields whose contents depend on the constructor used: a string plus a
 * ten-character digest prefix, a context or an h5.b_2 built with "mlkit:vision" options plus a
 * counter, or an owner plus a task; j works only on instances of the last kind.
 */
package t6;

import D5.h_2;
import D5.i_2;
import D5.s_2;

import android.content.Context;

import c5.d_2;

import f5.n_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicLong;

import app.support.n5_2;

import app.logging.C_2;
import app.logging.p_2;

public final class b_2 implements h_2 {
    public final Object n;
    /**
     * Not final: it holds a String, an AtomicLong, null or a w6.h_2 depending on the constructor.
     */
    public Object o;

    public b_2(String value) {
        this.o = value;
        String hash;
        // First ten characters of the encoded SHA-256 digest of the key
        try {
            hash = p_2.a(MessageDigest.getInstance("SHA-256").digest("O9N7om6Wq4qq2LJeeS2ThmNYLfYGZdI3".getBytes(C_2.a)))
                    .substring(0, 10);
        } catch (NoSuchAlgorithmException e) {
            // On failure the error goes to n5_2.b and n becomes the empty string, so the final
            // field is assigned on both paths.
            n5_2.b(e);
            hash = "";
        }
        n = hash;
    }

    public b_2(Context context, int kind) {
        switch (kind) {
            case 1:
                {
                    // Kind 1 starts the counter at -1; n is set in every branch because it is
                    // final.
                    o = new AtomicLong(-1L);
                    n_2 options = new n_2("mlkit:vision");
                    this.n = new h5.b_2(context, h5.b_2.i, options, d_2.b);
                    return;
                }
            // Any kind other than 1 keeps the context itself in n and leaves o null.
            default:
                this.n = context;
                o = null;
                return;
        }
    }

    public b_2(w6.h_2 owner, s_2 task) {
        this.o = owner;
        this.n = task;
    }

    @Override
    public i_2 j(Object value) {
        Boolean flag = (Boolean) value;
        // The flag is wrapped with this, 1 and false in a j7.d_2 and handed to owner.d.g; o must
        // hold a w6.h_2, so instances from the other constructors fail here with a
        // ClassCastException or, when o is null, a NullPointerException.
        return ((w6.h_2) this.o).d.g(new j7.d_2(1, this, flag, false));
    }
}
