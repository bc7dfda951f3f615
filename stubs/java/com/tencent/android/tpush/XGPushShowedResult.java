// Stand-in for the Tencent XG push SDK (not served): the result of a shown notification (the app reads nothing from it).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
