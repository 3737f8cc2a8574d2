// Stand-in for the unserved Pangle (CSJ) ad SDK: the dislike reasons of an ad.
package com.bytedance.sdk.openadsdk;

public interface DislikeInfo {
}
