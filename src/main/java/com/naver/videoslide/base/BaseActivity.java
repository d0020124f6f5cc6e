/*
 * Base activity that owns its own LifecycleRegistry, so lifecycle-aware components can observe it
 * through getLifecycle.
 */
package com.naver.videoslide.base;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity implements LifecycleRegistryOwner {

    /**
     * The registry is created with this activity as its owner, and getLifecycle and
     * getLifecycleRegistry both return this same instance.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public LifecycleRegistry getLifecycle() {
        return getLifecycleRegistry();
    }

    public LifecycleRegistry getLifecycleRegistry() {
        return lifecycleRegistry;
    }
}
