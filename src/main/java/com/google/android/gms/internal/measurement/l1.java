package com.google.android.gms.internal.measurement;

public final class l1 extends GeneratedMessageLite {
    private static volatile v2 zzd;
    private static final l1 zzc = new l1();
    // Presence bits for the optional fields below.
    private int zze;
    private long zzf;
    private long zzi;
    private float zzj;
    private double zzk;
    private String zzg = "";
    private String zzh = "";

    static {
        GeneratedMessageLite.k(l1.class, zzc);
    }

    public static void B(l1 message) {
        message.zze &= ~4;
        message.zzh = zzc.zzh;
    }

    public static k1 D() {
        return (k1) zzc.m();
    }

    public static l1 E() {
        return zzc;
    }

    public static void s(l1 message, double zzk) {
        message.zze |= 0x20;
        message.zzk = zzk;
    }

    public static void t(l1 message, long zzi) {
        message.zze |= 8;
        message.zzi = zzi;
    }

    public static void u(l1 message, String zzg) {
        zzg.getClass();
        message.zze |= 2;
        message.zzg = zzg;
    }

    public static void v(l1 message) {
        message.zze &= ~0x20;
        message.zzk = 0.0;
    }

    public static void x(l1 message) {
        message.zze &= ~8;
        message.zzi = 0L;
    }

    public static void y(l1 message, long zzf) {
        message.zze |= 1;
        message.zzf = zzf;
    }

    public static void z(l1 message, String zzh) {
        zzh.getClass();
        message.zze |= 4;
        message.zzh = zzh;
    }

    public final long A() {
        return zzi;
    }

    public final long C() {
        return zzf;
    }

    public final String F() {
        return zzg;
    }

    public final String G() {
        return zzh;
    }

    public final boolean H() {
        return (zze & 0x20) != 0;
    }

    public final boolean I() {
        return (zze & 0x10) != 0;
    }

    public final boolean J() {
        return (zze & 8) != 0;
    }

    public final boolean K() {
        return (zze & 1) != 0;
    }

    public final boolean L() {
        return (zze & 4) != 0;
    }

    // Dispatches the generated message operations (new instance, builder, schema, default, parser, ...).
    @Override
    public final Object h(int i) {
        switch (L0.a[i - 1]) {
            case 1:
                return new l1();
            case 2:
                return new k1(E());
            case 3:
                {
                    Object[] objects = {"zze", "zzf", "zzg", "zzh", "zzi", "zzj", "zzk"};
                    l1 zzc = l1.zzc;
                    return new z2(zzc,
                            "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1002\u0000\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u1002\u0003\u0005\u1001\u0004\u0006\u1000\u0005",
                            objects);
                }
            case 4:
                return l1.zzc;
            case 5:
                {
                    v2 zzd = l1.zzd;
                    if (zzd == null) {
                        synchronized (l1.class) {
                            zzd = l1.zzd;
                            if (zzd == null) {
                                zzd = new b2();
                                l1.zzd = zzd;
                            }
                        }
                    }
                    return zzd;
                }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final double r() {
        return zzk;
    }

    public final float w() {
        return zzj;
    }
}
