/*
 * Configures Glide through the AppGlideModule hooks, which Glide calls during its setup. All three
 * hooks pass this module and their arguments to JniLib1555402563: cZ for the boolean result and cV
 * for the two void hooks, each with its own fixed integer.
 */
package fenrevex.ebank.base.utils;

import android.content.Context;

import com.misarel.andJni.JniLib1555402563;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide的启用用户功能,必须.
 */
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return JniLib1555402563.cZ(this, 728);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        JniLib1555402563.cV(this, context, builder, 727);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        JniLib1555402563.cV(this, context, glide, registry, 729);
    }
}
