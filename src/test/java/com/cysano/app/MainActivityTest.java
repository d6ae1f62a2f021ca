/*
 * Checks that the launcher intent for package com.cysano.app resolves to MainActivity and that the
 * activity starts with it. It also checks that the application uses the Tema style and the
 * ic_launcher icon.
 */
package com.cysano.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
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
        // setup() drives creation through resume, so a failure in any of those steps fails the
        // test.
        Robolectric.buildActivity(MainActivity.class, lanzar).setup();
        assertEquals(R.style.Tema, context.getApplicationInfo().theme);
        assertEquals(R.mipmap.ic_launcher, context.getApplicationInfo().icon);
    }
}
