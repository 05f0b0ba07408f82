/*
 * Handles the reply to an invite-family request for the fragment that holds the invite form. On a
 * reply whose body reports success, it clears the three form fields and updates the fragment's
 * invite state helper. It then sends a stat and redraws the list through the fragment's adapter.
 * On a network failure or a rejected reply, it re-enables the invite button layout at full opacity
 * and reports the error in a snack.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.helper.InviteFamilyResponse;
import fr.fentefen.lefigarov3.data.stats.StatsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InviteFamilyCallback implements Callback<InviteFamilyResponse> {

    final SectionsGraphQLFragment fragment;
    final EditText firstNameEditText;
    final EditText lastNameEditText;
    final EditText mailEditText;
    final String firstName;
    final String lastName;
    final View view;
    InviteFamilyCallback(SectionsGraphQLFragment fragment, EditText firstNameEditText, EditText lastNameEditText, EditText mailEditText,
                         String firstName, String lastName, View view) {
        this.fragment = fragment;
        this.firstNameEditText = firstNameEditText;
        this.lastNameEditText = lastNameEditText;
        this.mailEditText = mailEditText;
        this.firstName = firstName;
        this.lastName = lastName;
        this.view = view;
    }

    @Override
    public void onFailure(Call<InviteFamilyResponse> call, Throwable t) {
        // Makes the invite button layout clickable and fully opaque again so the user can retry.
        view.findViewById(R.id.invite_family_invite_button_layout).setEnabled(true);
        view.findViewById(R.id.invite_family_invite_button_layout).setAlpha(1f);
        // A failure with no throwable or no message leaves the button re-enabled but shows
        // nothing.
        if (t != null && t.getMessage() != null) {
            fragment.showSnack(t.getMessage().toString());
        }
    }

    @Override
    public void onResponse(Call<InviteFamilyResponse> call, Response<InviteFamilyResponse> response) {
        // Success needs both a body and isOk(); an HTTP reply without a body falls to the error
        // branch.
        if (response.body() != null && response.body().isOk()) {
            firstNameEditText.getText().clear();
            lastNameEditText.getText().clear();
            mailEditText.getText().clear();
            if (SectionsGraphQLFragment.getInviteFamilyStateHelper(fragment) != null) {
                // One invite uses one slot, so a helper reporting 3 free slots reports 2
                // afterwards.
                SectionsGraphQLFragment.getInviteFamilyStateHelper(fragment).setFreeSlots(SectionsGraphQLFragment.getInviteFamilyStateHelper(fragment).getFreeSlots() - 1);
                // The shown name joins the first and last names captured at construction with one
                // space, e.g. "Ana" and "Lee" give "Ana Lee".
                SectionsGraphQLFragment.getInviteFamilyStateHelper(fragment).setInvitedFamilyName(firstName + " " + lastName);
                // Leaving invite state, then notifying the adapter below, lets the list redraw the
                // section with the new helper values.
                SectionsGraphQLFragment.getInviteFamilyStateHelper(fragment).setInInviteState(false);
                StatsManager.handleStat(fragment.getActivity(), 30002, SectionsGraphQLFragment.getInviteFamilyStateHelper(fragment).getStatMap());
                fragment.mAdapter.notifyDataSetChanged();
            }
        } else {
            view.findViewById(R.id.invite_family_invite_button_layout).setEnabled(true);
            view.findViewById(R.id.invite_family_invite_button_layout).setAlpha(1f);
            // With a null body the button comes back without a message; an empty or null server
            // message falls back to the text "Error".
            if (response.body() != null) {
                String error = response.body().getErrorMessage();
                if (TextUtils.isEmpty(error)) {
                    error = "Error";
                }
                fragment.showSnack(error);
            }
        }
    }
}
