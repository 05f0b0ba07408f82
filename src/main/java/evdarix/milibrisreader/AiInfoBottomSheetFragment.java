/*
 * Inflates the fixed AI info layout into a bottom sheet and keeps no state of its own, so the save
 * and restore hooks do nothing.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.R;

public final class AiInfoBottomSheetFragment extends BaseBottomSheetFragment {
  @Override
  public final void onRestoreState(Bundle savedInstanceState) {
  }

  @Override
  public final void onSaveState(Bundle savedInstanceState) {
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Dereferencing the inflater makes a null inflater fail at once, before inflation starts.
    inflater.getClass();

    return inflater.inflate(R.layout.fragment_bottom_sheet_ai_info, container, false);
  }
}
