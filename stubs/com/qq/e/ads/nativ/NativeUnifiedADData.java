// Stand-in for the unserved Tencent GDT ad SDK: one native ad (the stand-in never loads one).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
