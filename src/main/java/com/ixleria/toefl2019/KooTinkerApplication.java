/*
 * Application class Android instantiates; it hands every lifecycle call to ToeflApp by class name
 * through TinkerLoader, with all Tinker patch types enabled.
 */
package com.ixleria.toefl2019;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class KooTinkerApplication  extends TinkerApplication {
    public KooTinkerApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.ixleria.toefl2019.ToeflApp",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
