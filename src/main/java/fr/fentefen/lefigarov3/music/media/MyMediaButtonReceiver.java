/*
 * Forwards media button broadcasts to the base receiver and swallows any exception it throws,
 * logging it only in the cases checked below.
 */
package fr.fentefen.lefigarov3.music.media;

import android.content.Context;
import android.content.Intent;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.MediaButtonBase;

public final class MyMediaButtonReceiver extends MediaButtonBase {
   @Override
   public final void onReceive(Context context, Intent intent) {
      try {
         super.onReceive(context, intent);
      } catch(Exception e) {
         Context applicationContext = context != null?context.getApplicationContext():null;
         // Logged when there is no application context or when it is an AppApplication; any other
         // context drops the exception silently.
         if(applicationContext == null || applicationContext instanceof AppApplication) {
            AppUtils.logError(e);
         }
      }
   }
}
