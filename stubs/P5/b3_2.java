// Stub: stands for a class of an outside node model that can't be had here; it holds just the
// fields and constructor argument order that app.json.resolve.TreeResolver uses.
package P5;

import java.util.List;

public class b3_2 implements I_2 {
    public final Object a_6;
    public final Object b_4;
    public final Object c_5;
    public final Object d_4;
    public final Object e_4;
    public final Object f_4;
    public final Object g_4;
    public final Object h_4;
    public final Object i;
    public final Object j;
    public final Object k;
    public final Object l;
    public final Object m;
    public final String n;
    public final List<b3_2.e_2> o;
    public final Object p;
    public final Object q;
    public final Object r;
    public final Object s;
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
    public final Object E;
    public final Object F;
    public final Object G;
    public final Object H;
    public final Object I;
    public final Object J;

    public b3_2(Object a_6, Object b_4, Object c_5, Object d_4, Object e_4, Object f_4, Object g_4, Object h_4, Object i, Object j, Object k, Object l, Object m, String n, List<b3_2.e_2> o, Object p, Object q, Object r, Object s, Object t, Object u, Object v, Object w, Object x, Object y, Object z, Object A, Object B, Object C, Object D, Object E, Object F, Object G, Object H, Object I, Object J) {
        this.a_6 = a_6;
        this.b_4 = b_4;
        this.c_5 = c_5;
        this.d_4 = d_4;
        this.e_4 = e_4;
        this.f_4 = f_4;
        this.g_4 = g_4;
        this.h_4 = h_4;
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
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
    }

    @Override
    public String getId() {
        return n;
    }

    public static final class e_2 {
        public final g_2 a_6;
        public final Object b;
        public final Object c;

        public e_2(g_2 a_6, Object b, Object c) {
            this.a_6 = a_6;
            this.b = b;
            this.c = c;
        }
    }
}
