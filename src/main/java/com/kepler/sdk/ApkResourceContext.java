/*
 * Wraps a base context but serves Resources, assets and a layout inflater built from a separate
 * apk file, so views inflated through getInflater resolve ids against that apk, while display
 * metrics and configuration come from the base context.
 */
package com.kepler.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

/** A context whose resources are read from the apk at apkPath. */
public class ApkResourceContext extends ContextWrapper {
    private final Resources resources;
    private LayoutInflater inflater;

    public ApkResourceContext(Context base, String apkPath) {
        super(base);
        try {
            AssetManager assets = AssetManager.class.newInstance();
            // addAssetPath is not public API, so it is reached by reflection, and any reflective
            // failure surfaces as a RuntimeException from the constructor.
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apkPath);
            Resources baseRes = base.getResources();
            resources = new Resources(assets, baseRes.getDisplayMetrics(), baseRes.getConfiguration());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        return resources.getAssets();
    }

    public LayoutInflater getInflater() {
        if (inflater == null) {
            // Created lazily, once per instance, and bound to this context so inflated views pick
            // up the apk's resources.
            inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
        }
        return inflater;
    }
}
