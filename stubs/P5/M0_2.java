// Stub: stands for a class of an outside node model that can't be had here; it holds just the
// fields and constructor argument order that app.json.resolve.TreeResolver uses.
package P5;

import java.util.List;

public class M0_2 implements I_2 {
    public final r_2 a_6;
    public final M5.b_2 b_4;
    public final M5.b_2 c_5;
    public final M5.b_2 d_4;
    public final List e_4;
    public final M_2 f_4;
    public final M5.b_2 g;
    public final M5.b_2 h;
    public final M5.b_2 i;
    public final M5.b_2 j;
    public final M5.b_2 k;
    public final List l;
    public final List m;
    public final I0_2 n;
    public final x2_2 o;
    public final String p;
    public final M5.b_2 q;
    public final List r;
    public final u0_2 s;
    public final M5.b_2 t;
    public final u0_2 u;
    public final M5.b_2 v;
    public final M5.b_2 w;
    public final M5.b_2 x;
    public final List y;
    public final List z;
    public final p3_2 A;
    public final T_2 B;
    public final C_2 C;
    public final C_2 D;
    public final List E;
    public final M5.b_2 F;
    public final B3_2 G;
    public final Object H;
    public final Object I;

    public M0_2(r_2 a_6, M5.b_2 b_4, M5.b_2 c_5, M5.b_2 d_4, List e_4, M_2 f_4, M5.b_2 g, M5.b_2 h, M5.b_2 i, M5.b_2 j, M5.b_2 k, List l, List m, I0_2 n, x2_2 o, String p, M5.b_2 q, List r, u0_2 s, M5.b_2 t, u0_2 u, M5.b_2 v, M5.b_2 w, M5.b_2 x, List y, List z, p3_2 A, T_2 B, C_2 C, C_2 D, List E, M5.b_2 F, B3_2 G, Object H, Object I) {
        this.a_6 = a_6;
        this.b_4 = b_4;
        this.c_5 = c_5;
        this.d_4 = d_4;
        this.e_4 = e_4;
        this.f_4 = f_4;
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
        this.G = G;
        this.H = H;
        this.I = I;
    }

    @Override
    public String getId() {
        return p;
    }
}
