package com.cysano.app;

import android.app.Activity;

// Actividad de inicio de CysaNo; la notificación de actualización la abre.
public class MainActivity extends Activity {
}
