/*
 * Turns geofence transition intents into a local notification. The event is read from the intent,
 * and an error ends handling. Enter or exit transitions post a notification whose text names the
 * direction. On Android O and newer the notification channel is registered before posting, because
 * a notification on an unknown channel is not shown there.
 */
package com.valnozo.appconsentlibrary.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.valnozo.appconsentlibrary.R
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import kotlin.random.Random

class GeofenceIntentService : IntentService("Geofence") {


    override fun onHandleIntent(intent: Intent?) {
        // Both the intent and the parsed event are asserted non-null, so a null one throws instead
        // of returning.
        val geofencingEvent: GeofencingEvent? = GeofencingEvent.fromIntent(intent!!);
        if (geofencingEvent!!.hasError()) {
            return
        }

        // Get the transition type.
        val geofenceTransition = geofencingEvent.geofenceTransition
        // Other transition types, such as dwell, fall through and post nothing.
        when (geofenceTransition) {
            // Each posted notification gets a random id from 1 to 999, so successive transitions
            // usually appear as separate notifications rather than replacing one another.
            Geofence.GEOFENCE_TRANSITION_ENTER, Geofence.GEOFENCE_TRANSITION_EXIT -> {
                // Send notification.
                val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, "8")
                    .setContentTitle("Geofence intent title")
                    .setSmallIcon(R.drawable.appconsent_geoloc)
                    .setContentText(if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) "Enter !!!!" else "Exit !!!")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    // The channel id "8" must match the id given to the builder above for the
                    // notification to land in this channel.
                    val notificationChannel =
                        NotificationChannel("8", "My Channel", importance)
                    notificationChannel.description = "Channel description"
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                        notificationChannel
                    )
                }

                // Post the notification.
                NotificationManagerCompat.from(this)
                    .notify(Random.nextInt(1, 1000), mBuilder.build())
            }
        }

    }
}
