package com.selletix.makupphoto.editor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

/**
 * GCM push through the platform's own GCM intents. myGCM asks the GCM service to register this
 * device under the sender id; as the manifest's receiver, this class then takes the REGISTRATION
 * answer and each RECEIVE push, which it shows as a notification titled with the app name.
 */
public class MyCustomGCM extends BroadcastReceiver {
    static final String PREFS = "gcm";

    public static void myGCM(Context context, String senderId, String appName) {
        // Saved before registering, so a later push, even in a new process, can title its
        // notification with this name.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("appName", appName).apply();
        Intent register = new Intent("com.google.android.c2dm.intent.REGISTER");
        // startService needs the package on newer platforms for an implicit intent, and this
        // limits delivery to the GCM service.
        register.setPackage("com.google.android.gsf");
        // "app" identifies this application to the GCM service
        register.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        register.putExtra("sender", senderId);
        context.startService(register);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Actions are matched exactly; any other broadcast is ignored.
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            String registrationId = intent.getStringExtra("registration_id");
            Log.d("GCM", "registration id " + registrationId + ", error " + intent.getStringExtra("error"));
            // An error answer carries no id. putString with null then clears any id stored before.
            prefs.edit().putString("registration_id", registrationId).apply();
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                    PendingIntent.FLAG_IMMUTABLE);
            // Tapping opens MainActivity. The title falls back to app_name when no name was saved.
            // The fixed id 1 makes each push replace the previous notification.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(prefs.getString("appName", context.getString(R.string.app_name)))
                    .setContentText(intent.getStringExtra("message"))
                    .setContentIntent(open)
                    .setAutoCancel(true);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(1, notification.build());
        }
    }
}
