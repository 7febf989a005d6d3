// Stub: stands for a class of an outside node model that can't be had here; it holds just the
// fields and constructor argument order that app.json.resolve.TreeResolver uses.
package P5;

import java.util.List;

public class U2_2 implements I_2 {
    public final Object a_6;
    public final Object b_4;
    public final Object c_5;
    public final Object d_4;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;
    public final Object k;
    public final Object l;
    public final Object m;
    public final Object n;
    public final Object o;
    public final Object p;
    public final Object q;
    public final String r;
    public final List<U2_2.f_2> s;
    public final Object t;
    public final Object u;
    public final Object v;
    public final Object w;
    public final Object x;
    public final Object y;
    public final Object z;
    public final Object A;
    public final Object B;
    public final Object C;
    public final Object D;

    public U2_2(Object a_6, Object b_4, Object c_5, Object d_4, Object e, Object f, Object g, Object h, Object i, Object j, Object k, Object l, Object m, Object n, Object o, Object p, Object q, String r, List<U2_2.f_2> s, Object t, Object u, Object v, Object w, Object x, Object y, Object z, Object A, Object B, Object C, Object D) {
        this.a_6 = a_6;
        this.b_4 = b_4;
        this.c_5 = c_5;
        this.d_4 = d_4;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
    }

    @Override
    public String getId() {
        return r;
    }

    public static final class f_2 {
        public final Object a_6;
        public final Object b;
        public final g_2 c;
        public final Object d;
        public final Object e;

        public f_2(Object a_6, Object b, g_2 c, Object d, Object e) {
            this.a_6 = a_6;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
        }
    }
}
