/*
 * Keeps generator state in public int fields; next yields 32-bit outputs and nextBits takes their
 * top bits.
 */
package app.random;

import java.io.Serializable;

public final class XorShiftRandom extends RandomSource implements Serializable {
    public int counter;
    public int state0;
    public int state1;
    public int state2;
    public int state3;
    public int state4;

    @Override
    public final int nextBits(int i) {
        // For i = 0 the mask (-i) >> 31 is 0, so 0 is returned; for 1 to 32 it is all ones,
        // keeping the top i bits.
        return (-i) >> 31 & (next() >>> (32 - i));
    }

    // Xorshift step over five state words, offset by a Weyl counter
    public final int next() {
        int x = this.state0;
        int t = x ^ (x >>> 2);
        this.state0 = this.state1;
        this.state1 = this.state2;
        this.state2 = this.state3;
        int v = this.state4;
        this.state3 = v;
        int t2 = (t ^ (t << 1)) ^ v ^ (v << 4);
        this.state4 = t2;
        int d = this.counter + 362437;
        this.counter = d;
        return t2 + d;
    }
}
