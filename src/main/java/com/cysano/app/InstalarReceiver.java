/*
 * Handles two kinds of broadcast in one receiver and tells them apart by action. The
 * package-replaced action posts a notification and returns at once. Any other intent is read as an
 * installer result: only a pending-user-action status carrying an embedded intent leads to an
 * activity being started.
 */
package com.cysano.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

// Tras instalar/actualizar el paquete:
//  - Si llega el resultado de una instalación con STATUS_PENDING_USER_ACTION
//    y su confirmador, lo lanza para que el usuario confirme la instalación.
//  - Si el propio paquete se acaba de reemplazar, publica una notificación
//    "CysaNo se actualizó" para volver a abrirla.
public class InstalarReceiver extends BroadcastReceiver {

    /**
     * The same channel id is used to create the channel and to build the notification, so the two
     * must match.
     */
    static final String CANAL = "actualizaciones";

    @Override
    public void onReceive(Context context, Intent intent) {
        String accion = intent.getAction();

        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(accion)) {
            // La app se acaba de actualizar: publica una notificación que
            // reabre CysaNo.
            Intent abrir = new Intent(context, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 5 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates.
            PendingIntent abrirApp = PendingIntent.getActivity(context, 5, abrir,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager nm = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                try {
                    // The channel is recreated on every update; creating an existing channel does
                    // not fail.
                    nm.createNotificationChannel(new NotificationChannel(
                            CANAL, "Actualizaciones", NotificationManager.IMPORTANCE_DEFAULT));
                    // The fixed id 5 makes each new update replace the previous notification. A
                    // SecurityException drops the notification silently.
                    nm.notify(5, new Notification.Builder(context, CANAL)
                            .setSmallIcon(android.R.drawable.stat_sys_download_done)
                            .setContentTitle("CysaNo se actualizó")
                            .setContentText("Toca para abrirla.")
                            .setContentIntent(abrirApp)
                            .setAutoCancel(true)
                            .build());
                } catch (SecurityException ignored) { }
            }
            return;
        }

        // Defaulting to STATUS_FAILURE means an intent without a status is ignored.
        int estado = intent.getIntExtra(PackageInstaller.EXTRA_STATUS,
                PackageInstaller.STATUS_FAILURE);
        if (estado == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Intent confirmar = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (confirmar != null) {
                // A receiver context has no task of its own, so the confirmation activity needs
                // NEW_TASK.
                confirmar.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If the launch fails, the installation is left waiting and nothing is reported.
                try { context.startActivity(confirmar); } catch (Exception ignored) { }
            }
        }
    }
}
