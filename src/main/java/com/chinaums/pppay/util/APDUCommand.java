package com.chinaums.pppay.util;

/**
 * An ISO 7816-4 command APDU: CLA INS P1 P2 [Lc data] [Le].
 */
public class APDUCommand {
    private final int cla;
    private final int ins;
    private final int p1;
    private final int p2;
    private final byte[] data;
    private final int le;

    public APDUCommand(int cla, int ins, int p1, int p2, byte[] data) {
        this(cla, ins, p1, p2, data, -1);
    }

    public APDUCommand(int cla, int ins, int p1, int p2, String hexData) {
        this(cla, ins, p1, p2, ByteUtil.hexStr2Bytes(hexData), -1);
    }

    public APDUCommand(int cla, int ins, int p1, int p2, int le) {
        this(cla, ins, p1, p2, null, le);
    }

    public APDUCommand(int cla, int ins, int p1, int p2, byte[] data, int le) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        this.data = data;
        this.le = le;
    }

    private byte[] build(boolean withLc, boolean withLe) {
        int dataLen = data == null ? 0 : data.length;
        int len = 4 + (withLc ? 1 + dataLen : 0) + (withLe ? 1 : 0);
        byte[] out = new byte[len];
        out[0] = (byte) cla;
        out[1] = (byte) ins;
        out[2] = (byte) p1;
        out[3] = (byte) p2;
        int i = 4;
        if (withLc) {
            out[i++] = (byte) dataLen;
            if (dataLen > 0) {
                System.arraycopy(data, 0, out, i, dataLen);
                i += dataLen;
            }
        }
        if (withLe) {
            out[i] = (byte) (le < 0 ? 0 : le);
        }
        return out;
    }

    /** With Lc/data and Le (Le 0 when none given). */
    public byte[] toArrayWithLcLe() {
        return build(true, true);
    }

    /** The SELECT as a host-card-emulation reader sends it: Lc, data, Le 00. */
    public byte[] toHCEArray() {
        return build(true, true);
    }
}
