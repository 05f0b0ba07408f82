package evdarix.milibrisreader;

/** The state words of the mixing round a dispatcher of that role applies in place. */
public final class mu9 {
    public int
        A, A1, A2, B, B0, B2, C, C0, C1, D, D0, D1, D2, E, E0, E2, F, F0, F1, F2, G, G0, G1, G2, H,
        H0, H1, H2, I, I0, I1, I2, J, J0, J1, J2, K, K0, K1, L, L0, L1, M, M0, M1, N, N0, N1, O0,
        O1, P, P0, P1, Q, Q0, Q1, R, R0, R1, S, S0, S1, T, T0, T1, U, U0, U1, V, V0, V1, W, W0, W1,
        X, X0, X1, Y, Y1, Z, Z0, Z1, a, a1, a2, b, b0, b1, b2, c, c0, c1, c2, d, d0, d1, d2, e, e0,
        e1, e2, f, f0, f1, f2, g, g0, g1, g2, h, h0, h1, h2, i, i0, i1, i2, j, j0, j1, j2, k, k0,
        k1, k2, l, l0, l1, l2, m, m0, m2, n, n0, n1, n2, o, o0, o1, o2, p, p0, p1, p2, q, q0, q1,
        q2, r, r0, r1, r2, s0, s1, s2, t, t0, t1, t2, u, u0, u1, u2, v, v0, v1, v2, w, w0, w1, w2,
        x0, x1, x2, y, y0, y1, y2, z, z0, z1, z2;
}
