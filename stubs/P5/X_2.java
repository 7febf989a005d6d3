// Stub: stands for a class of an outside node model that can't be had here; it holds just the
// fields and constructor argument order that app.json.resolve.TreeResolver uses.
package P5;

import java.util.List;

public class X_2 implements I_2 {
    public final r_2 a_6;
    public final t_2 b_4;
    public final x_2 c_5;
    public final List d_4;
    public final M5.b_2 e_4;
    public final M5.b_2 f_4;
    public final M5.b_2 g_4;
    public final E_2 h;
    public final List i;
    public final M_2 j;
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
    public final M5.b_2 u;
    public final X_2.k_2 v;
    public final List w;
    public final u0_2 x;
    public final M5.b_2 y;
    public final u0_2 z;
    public final M5.b_2 A;
    public final List B;
    public final X_2.k_2 C;
    public final List D;
    public final p3_2 E;
    public final T_2 F;
    public final C_2 G;
    public final C_2 H;
    public final List I;
    public final M5.b_2 J;
    public final B3_2 K;
    public final Object L;
    public final Object M;

    public X_2(r_2 a_6, t_2 b_4, x_2 c_5, List d_4, M5.b_2 e_4, M5.b_2 f_4, M5.b_2 g_4, E_2 h, List i, M_2 j, M5.b_2 k, M5.b_2 l, M5.b_2 m, List n, List o, List p, I0_2 q, x2_2 r, String s, List t, M5.b_2 u, X_2.k_2 v, List w, u0_2 x, M5.b_2 y, u0_2 z, M5.b_2 A, List B, X_2.k_2 C, List D, p3_2 E, T_2 F, C_2 G, C_2 H, List I, M5.b_2 J, B3_2 K, Object L, Object M) {
        this.a_6 = a_6;
        this.b_4 = b_4;
        this.c_5 = c_5;
        this.d_4 = d_4;
        this.e_4 = e_4;
        this.f_4 = f_4;
        this.g_4 = g_4;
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
        this.J = J;
        this.K = K;
        this.L = L;
        this.M = M;
    }

    @Override
    public String getId() {
        return s;
    }

    public static class k_2 {
    }
}
