// Stub: stands for a class of an outside node model that can't be had here; it holds just the
// fields and constructor argument order that app.json.resolve.TreeResolver uses.
package P5;

import java.util.List;

public class Q0_2 implements I_2 {
    public final r_2 a_6;
    public final t_2 b_4;
    public final x_2 c_5;
    public final List d_4;
    public final M5.b_2 e_4;
    public final M5.b_2 f;
    public final M5.b_2 g;
    public final List h;
    public final M_2 i;
    public final M5.b_2 j;
    public final M5.b_2 k;
    public final M5.b_2 l;
    public final M5.b_2 m;
    public final List n;
    public final List o;
    public final List p;
    public final I0_2 q;
    public final x2_2 r;
    public final String s;
    public final List t;
    public final List u;
    public final u0_2 v;
    public final u0_2 w;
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
    public final List H;
    public final Object I;

    public Q0_2(r_2 a_6, t_2 b_4, x_2 c_5, List d_4, M5.b_2 e_4, M5.b_2 f, M5.b_2 g, List h, M_2 i, M5.b_2 j, M5.b_2 k, M5.b_2 l, M5.b_2 m, List n, List o, List p, I0_2 q, x2_2 r, String s, List t, List u, u0_2 v, u0_2 w, M5.b_2 x, List y, List z, p3_2 A, T_2 B, C_2 C, C_2 D, List E, M5.b_2 F, B3_2 G, List H, Object I) {
        this.a_6 = a_6;
        this.b_4 = b_4;
        this.c_5 = c_5;
        this.d_4 = d_4;
        this.e_4 = e_4;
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
        this.G = G;
        this.H = H;
        this.I = I;
    }

    @Override
    public String getId() {
        return s;
    }
}
