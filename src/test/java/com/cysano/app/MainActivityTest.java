package com.cysano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void arrancaDesdeElLanzador() {
        Context context = RuntimeEnvironment.getApplication();
        Intent lanzar = context.getPackageManager().getLaunchIntentForPackage("com.cysano.app");
        assertEquals(MainActivity.class.getName(), lanzar.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, lanzar).setup().get());

        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(R.style.Tema, info.theme);
        assertEquals(R.mipmap.ic_launcher, info.icon);
    }
}
