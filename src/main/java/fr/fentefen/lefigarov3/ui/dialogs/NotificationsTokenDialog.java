/*
 * A dialog that shows the stored notification token and lets the user copy it. The token is read
 * once from the app's private preferences when the view is built, and the send listener captures
 * it, so copying uses that snapshot. Cancel only dismisses.
 */
package fr.fentefen.lefigarov3.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.FontUtilsBase;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class NotificationsTokenDialog extends DialogFragment {

  public static final String TAG = NotificationsTokenDialog.class.getSimpleName();

  public static NotificationsTokenDialog newInstance() {
    return new NotificationsTokenDialog();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_notification_token, container, false);

    // The read falls back to an empty string when no token has been saved, so the text view and
    // clipboard get an empty value rather than null. The host activity must be attached at this
    // point.
    final String token = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
        .getString("fr.fentefen.lefigarov3.data.token", "");
    TextView tokenText = view.findViewById(R.id.settings_notifications_token);
    tokenText.setText(token);

      FontUtilsBase.overrideFonts(view, FontUtils.FONT_LATO_REGULAR);
      view.findViewById(R.id.settings_notifications_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

      view.findViewById(R.id.settings_notifications_send).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The copy does not dismiss, so the dialog stays open after the toast.
        UtilsBase.copyToClipboard(getActivity(), token);
        Utils.showToast(getActivity(), 6);
      }
    });

    return view;
  }
}
