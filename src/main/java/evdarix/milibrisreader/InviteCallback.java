package evdarix.milibrisreader;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.helper.InviteFamilyResponse;
import fr.fentefen.lefigarov3.data.model.helper.InviteFamilyStateHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the answer to a family invitation sent from the home page: on success the invite card
 * counts one slot less, shows the invited name and clears its form; on failure an error is shown.
 * Either way the invite button is enabled again as the form allows.
 */
public final class InviteCallback implements Callback<InviteFamilyResponse> {
    public HomepageFragment fragment;
    public EditText nameField;
    public EditText surnameField;
    public EditText mailField;
    public String name;
    public String surname;
    public View formView;

    @Override
    public void onResponse(Call<InviteFamilyResponse> call, Response<InviteFamilyResponse> response) {
        InviteFamilyStateHelper state = fragment.inviteFamilyState;
        if (response.body() != null && state != null) {
            state.setFreeSlots(state.getFreeSlots() - 1);
            state.setInvitedFamilyName(name + " " + surname);
            state.setInInviteState(false);
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), R.string.invite_family_invite_well_sent, Toast.LENGTH_LONG).show();
            }
            nameField.setText("");
            surnameField.setText("");
            mailField.setText("");
            if (fragment.weatherAdapter != null) {
                fragment.weatherAdapter.notifyDataSetChanged();
            }
        } else if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.invite_family_invite_error, Toast.LENGTH_LONG).show();
        }
        HomepageFragment.validateInviteForm(formView);
    }

    @Override
    public void onFailure(Call<InviteFamilyResponse> call, Throwable t) {
        HomepageFragment.validateInviteForm(formView);
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.invite_family_invite_error, Toast.LENGTH_LONG).show();
        }
    }
}
