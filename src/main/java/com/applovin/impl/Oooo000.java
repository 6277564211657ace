/*
 * Stores an int and forwards it, with the argument cast per interface, to a static method from
 * each callback.
 */
package com.applovin.impl;

public final class Oooo000 implements hc.a, r4 {
    public final int OooO0Oo;

    public Oooo000(int i) {
        this.OooO0Oo = i;
    }

    @Override
    public final void accept(Object obj) {
        x5.OooO00o(this.OooO0Oo, (a7.a) obj);
    }

    @Override
    public final void a(Object obj) {
        c8.OooOO0(this.OooO0Oo, (qh.c) obj);
    }
}
