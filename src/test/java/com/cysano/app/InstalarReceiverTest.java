/*
 * Robolectric tests of InstalarReceiver that pin its behaviour by observation alone. They send
 * broadcasts through the application and drain the main looper so delivery happens. Then they
 * inspect either the notifications posted to NotificationManager or the next activity start
 * recorded for the application.
 */
package com.cysano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstalarReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper runs the queued broadcast before any assertion. The return value is
     * the next recorded activity start, or null when nothing was started, which the null checks
     * below rely on.
     */
    private Intent enviar(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Builds an explicit intent to the receiver shaped like a package installer result. A null
     * argument leaves that extra out, so tests can cover a missing status or a missing
     * confirmation intent.
     */
    private Intent resultado(Integer estado, String confirmar) {
        Intent intent = new Intent(app, InstalarReceiver.class);
        if (estado != null) intent.putExtra(PackageInstaller.EXTRA_STATUS, estado);
        if (confirmar != null) intent.putExtra(Intent.EXTRA_INTENT, new Intent(confirmar));
        return intent;
    }

    @Test
    public void trasActualizarNotificaUnaVez() {
        // Two identical broadcasts but an expected count of one means the second post must reuse
        // id 5 and replace the first notification.
        enviar(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        enviar(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(5);
        assertEquals("actualizaciones", n.getChannelId());
        assertEquals("CysaNo se actualizó", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Toca para abrirla.", n.extras.getString(Notification.EXTRA_TEXT));
        // Masking tests only the auto-cancel bit, so other flags on the notification do not affect
        // the check.
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
        Intent abrir = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), abrir.getComponent().getClassName());
        // Exact equality requires NEW_TASK to be the only flag on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, abrir.getFlags());
    }

    @Test
    public void resultadoPendienteLanzaLaConfirmacion() {
        Intent lanzado = enviar(resultado(PackageInstaller.STATUS_PENDING_USER_ACTION, "ok"));
        assertEquals("ok", lanzado.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lanzado.getFlags());
    }

    @Test
    public void otrosResultadosNoLanzanNada() {
        assertNull(enviar(resultado(PackageInstaller.STATUS_SUCCESS, "ok")));
        assertNull(enviar(resultado(null, "ok")));
        // A pending status without a confirmation intent must not start anything.
        assertNull(enviar(resultado(PackageInstaller.STATUS_PENDING_USER_ACTION, null)));
    }
}
