// Stub: stands for a class of an outside node model that can't be had here; it holds just the
// fields and constructor argument order that app.json.resolve.TreeResolver uses.
package P5;

import java.util.List;

public class z1_2 implements I_2 {
    public final r_2 a_6;
    public final M5.b_2 b_4;
    public final M5.b_2 c_5;
    public final M5.b_2 d_4;
    public final List e;
    public final M_2 f;
    public final M5.b_2 g;
    public final M5.b_2 h;
    public final List i;
    public final List j;
    public final I0_2 k;
    public final x2_2 l;
    public final String m;
    public final G0_2 n;
    public final List o;
    public final A1_2 p;
    public final u0_2 q;
    public final M5.b_2 r;
    public final u0_2 s;
    public final M5.b_2 t;
    public final M5.b_2 u;
    public final List v;
    public final List w;
    public final p3_2 x;
    public final T_2 y;
    public final C_2 z;
    public final C_2 A;
    public final List B;
    public final M5.b_2 C;
    public final B3_2 D;
    public final Object E;
    public final Object F;

    public z1_2(r_2 a_6, M5.b_2 b_4, M5.b_2 c_5, M5.b_2 d_4, List e, M_2 f, M5.b_2 g, M5.b_2 h, List i, List j, I0_2 k, x2_2 l, String m, G0_2 n, List o, A1_2 p, u0_2 q, M5.b_2 r, u0_2 s, M5.b_2 t, M5.b_2 u, List v, List w, p3_2 x, T_2 y, C_2 z, C_2 A, List B, M5.b_2 C, B3_2 D, Object E, Object F) {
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
        this.E = E;
        this.F = F;
    }

    @Override
    public String getId() {
        return m;
    }
}
