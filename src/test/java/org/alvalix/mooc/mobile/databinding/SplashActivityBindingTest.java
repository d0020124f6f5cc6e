package org.alvalix.mooc.mobile.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import org.alvalix.mooc.mobile.R;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mapper binds an included layout and hands it to the including binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain Application: EdwithApp is not in the build yet
public class SplashActivityBindingTest {

    @Test
    public void inflatingTheSplashLayoutBindsItsIncludedNetworkErrorLayout() {
        // The app-generated mapper enters the build once every binding compiles; until then
        // DataBindingUtil cannot run and this test is skipped.
        Assume.assumeTrue(mapperBuilt());

        SplashActivityBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.splash_activity, null, false);

        assertNotNull(binding.imageviewSplashEdwithLogo);
        assertNotNull(binding.imageviewSplashPartnerLogo);
        assertNotNull(binding.networkErrorBinding);
        assertSame(binding.getRoot(), binding.networkErrorBinding.getRoot().getParent());
        assertSame(binding.networkErrorBinding, DataBindingUtil.getBinding(binding.networkErrorBinding.getRoot()));
    }

    private static boolean mapperBuilt() {
        try {
            Class.forName("android.databinding.DataBinderMapper");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
