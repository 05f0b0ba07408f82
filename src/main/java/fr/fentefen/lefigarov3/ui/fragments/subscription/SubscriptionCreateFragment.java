/*
 * Runs the account creation form: five text fields plus two checkboxes used as a single gender
 * choice. Each edit re-runs setViews, which validates every field by the type taken from the
 * parallel arrays and updates its mark and the create button. createAccount hands the values to
 * BaseDownloadService and sets a pending flag. The result returns as a local broadcast, received
 * only between onStart and onStop. Its integer code either saves the credentials and moves on to
 * the finish screen, or shows an error snackbar. The static tablet flag is recomputed on start and
 * on configuration change before the form width is set.
 */
package fr.fentefen.lefigarov3.ui.fragments.subscription;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.ui.activities.SubscriptionActivity;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionCreateFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Validation kinds, assigned to fields through TYPE_IDS. ANY only requires non-empty text.
     */
    private static final int EDIT_TEXT_TYPE_ANY = 0;
    private static final int EDIT_TEXT_TYPE_MAIL = 1;
    private static final int EDIT_TEXT_TYPE_PASSWORD = 2;
    private static final int EDIT_TEXT_TYPE_CONFIRM_PASSWORD = 3;
    /**
     * Labels and inputs that receive the light typeface.
     */
    private static final int[] LATO_LIGT_IDS = {
            R.id.mail_info,
            R.id.mail,
            R.id.password_info,
            R.id.password,
            R.id.confirm_password_info,
            R.id.confirm_password,
            R.id.man,
            R.id.woman,
            R.id.first_name_info,
            R.id.first_name,
            R.id.second_name_info,
            R.id.second_name
    };
    /**
     * EDIT_TEXT_IDS, MARK_IDS and TYPE_IDS are parallel: index i of each refers to the same field,
     * so all three must keep the same length and order. The Done key also follows this order when
     * moving focus to the next field.
     */
    private static final int[] EDIT_TEXT_IDS = {
            R.id.mail,
            R.id.password,
            R.id.confirm_password,
            R.id.first_name,
            R.id.second_name
    };
    private static final int[] MARK_IDS = {
            R.id.mail_mark,
            R.id.password_mark,
            R.id.confirm_password_mark,
            R.id.first_name_mark,
            R.id.second_name_mark
    };
    private static final int[] TYPE_IDS = {
            EDIT_TEXT_TYPE_MAIL,
            EDIT_TEXT_TYPE_PASSWORD,
            EDIT_TEXT_TYPE_CONFIRM_PASSWORD,
            EDIT_TEXT_TYPE_ANY,
            EDIT_TEXT_TYPE_ANY
    };

    /**
     * Mark states: hidden, shown as selected (valid), or shown as not selected (invalid).
     */
    private static final int MARK_HIDE = 0;
    private static final int MARK_SELECTED = 1;
    private static final int MARK_NOT_SELECTED = 2;

    public static SubscriptionCreateFragment newInstance() {
        return new SubscriptionCreateFragment();
    }

    @Override
    protected void populateArguments(Bundle arguments) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState(Bundle state) {

    }

    /**
     * On a tablet in landscape, the form block is given the screen height as its width. In every
     * other case it fills its parent. Does nothing when the view is gone.
     */
    private void setMargins() {
        if (getView() != null) {
            View titleView = getView().findViewById(R.id.max_width_layout);
            if (CommonsBase.sIsTabletVersion && UtilsBase.isLandscapeOrientation(getActivity())) {
                titleView.getLayoutParams().width = UtilsBase.getScreenHeight(getActivity());
            } else {
                titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subscription_create, container, false);

        FontUtils.applyClarendonLTFont(v.findViewById(R.id.header));
        FontUtils.applyLatoMediumFont(v.findViewById(R.id.title));
        for (int id : LATO_LIGT_IDS) {
            FontUtils.applyLatoLightFont(v.findViewById(id));
        }

        v.findViewById(R.id.back).setOnClickListener(this);
        v.findViewById(R.id.create_button).setOnClickListener(this);
        v.findViewById(R.id.man).setOnClickListener(this);
        ((CheckBox)v.findViewById(R.id.man)).setChecked(true);
        v.findViewById(R.id.woman).setOnClickListener(this);

        for (int i = 0; i < EDIT_TEXT_IDS.length; i++) {
            EditText editText = (EditText)v.findViewById(EDIT_TEXT_IDS[i]);
            // Copied into a final local so that each field's editor listener knows its own index.
            final int position = i;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any change in any field revalidates the whole form, since the confirm
                    // field's result depends on the password field.
                    setViews();
                }
            });
            ((TextView) v.findViewById(EDIT_TEXT_IDS[i])).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done on any field but the last moves focus to the next field and consumes
                    // the event. On the last field it attempts the creation and returns false, so
                    // the default Done handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (position < EDIT_TEXT_IDS.length - 1) {
                            getView().findViewById(EDIT_TEXT_IDS[position + 1]).requestFocus();
                            return true;
                        } else {
                            createAccount();
                        }
                    }
                    return false;
                }
            });
        }

        return v;
    }

    // Updates the validation mark of every field and enables the create button only when all fields are valid.
    private void setViews() {
        boolean createButton = true;
        for (int i = 0; i < EDIT_TEXT_IDS.length; i++) {
            String data = ((EditText)getView().findViewById(EDIT_TEXT_IDS[i])).getText().toString();
            boolean item = false;
            // Starts hidden. Mail and both password fields stay unmarked below 4 characters, while
            // the name fields show the invalid mark as soon as they are empty.
            int mark = MARK_HIDE;
            switch (TYPE_IDS[i]) {
                case EDIT_TEXT_TYPE_ANY:
                    item = !TextUtils.isEmpty(data);
                    if (item) {
                        mark = MARK_SELECTED;
                    } else {
                        mark = MARK_NOT_SELECTED;
                    }
                    break;
                case EDIT_TEXT_TYPE_MAIL:
                    // Below 4 characters a field is invalid but unmarked; from 4 on, it is marked
                    // valid or invalid. For example, a password of "abcd" has length 4 and gets
                    // the invalid mark because 6 are required, while "abcdef" gets the valid mark.
                    item = data.length() < 4 ? false : isValidEmail(data);
                    if (item) {
                        mark = MARK_SELECTED;
                    } else if (data.length() >= 4) {
                        mark = MARK_NOT_SELECTED;
                    }
                    break;
                case EDIT_TEXT_TYPE_PASSWORD:
                    item = data.length() < 4 ? false : isValidPassword(data);
                    if (item) {
                        mark = MARK_SELECTED;
                    } else if (data.length() >= 4) {
                        mark = MARK_NOT_SELECTED;
                    }
                    break;
                case EDIT_TEXT_TYPE_CONFIRM_PASSWORD:
                    String password = ((EditText)getView().findViewById(R.id.password)).getText().toString();
                    // The confirm field needs the same 6-character rule plus an exact match with
                    // the password field. For example, password "secret1" with confirm "secret" is
                    // marked invalid.
                    item = data.length() < 4 ? false : isValidPassword(data) && data.equals(password);
                    if (item) {
                        mark = MARK_SELECTED;
                    } else if (data.length() >= 4) {
                        mark = MARK_NOT_SELECTED;
                    }
                    break;
            }
            if (mark == MARK_HIDE) {
                getView().findViewById(MARK_IDS[i]).setVisibility(View.GONE);
            } else {
                getView().findViewById(MARK_IDS[i]).setVisibility(View.VISIBLE);
                getView().findViewById(MARK_IDS[i]).setSelected(mark == MARK_SELECTED);
            }
            // A single invalid field keeps the button disabled. The pending flag also keeps it
            // disabled while a request is outstanding.
            createButton = createButton && item;
        }
        getView().findViewById(R.id.create_button).setEnabled(createButton && !mCreatePending);
    }

    private boolean isValidEmail(CharSequence target) {
        // The whole text must match the platform EMAIL_ADDRESS pattern, not just a part of it.
        return (!TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    private boolean isValidPassword(CharSequence target) {
        // Only a length check: at least 6 characters of any kind.
        return (!TextUtils.isEmpty(target) && target.length() >= 6);
    }

    /**
     * Sends only while the button is enabled, which reflects setViews' all-fields-valid result, so
     * the Done key cannot bypass validation. Disabling the button and setting the pending flag
     * block repeated sends until the result broadcast or onStop clears the flag. The man checkbox
     * state is sent as a boolean.
     */
    private void createAccount() {
        hideKeyboard();
        if (getView() != null && getView().findViewById(R.id.create_button).isEnabled()) {
            getView().findViewById(R.id.create_button).setEnabled(false);
            mCreatePending = true;
            BaseDownloadService.createAccount(getActivity(),
                                          ((TextView)getView().findViewById(R.id.mail)).getText().toString(),
                                          ((TextView)getView().findViewById(R.id.password)).getText().toString(),
                                          ((TextView)getView().findViewById(R.id.first_name)).getText().toString(),
                                          ((TextView)getView().findViewById(R.id.second_name)).getText().toString(),
                                          ((CheckBox)getView().findViewById(R.id.man)).isChecked());
        }
    }

    private void showSnackMessage(String message) {
        if (getView() != null) {
            Snackbar snack = Snackbar.make(getView(), Html.fromHtml(message), Snackbar.LENGTH_LONG);
            Utils.formatSnackBar(snack.getView());
            snack.show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setViews();

        // Built here, but registered in onStart and unregistered in onStop, so results that arrive
        // while the fragment is stopped do not reach it.
        mLoginFeedbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("fenbelix.action.CREATE")) {
                    // A missing extra yields 0, which matches no case, so only the button is
                    // re-enabled.
                    int feedback = intent.getIntExtra(Intent.EXTRA_TEXT, 0);
                    // Runs for every code, success included: the pending flag is cleared and the
                    // button re-enabled before any screen change.
                    mCreatePending = false;
                    if (getView() != null) {
                        getView().findViewById(R.id.create_button).setEnabled(true);
                    }

                    String error = null;
                    switch (feedback) {
                        // 1 means success. The credentials go to the activity when it is a
                        // SubscriptionActivity, then the finish screen replaces this one under its
                        // tag, on the back stack. Codes 2, 3 and 4 map to the user-exists, unknown
                        // and network error strings.
                        case 1:
                            if (getView() != null && getActivity() instanceof SubscriptionActivity) {
                                ((SubscriptionActivity)getActivity()).saveCredential(((TextView)getView().findViewById(R.id.mail)).getText().toString(),
                                                                                 ((TextView)getView().findViewById(R.id.password)).getText().toString());
                            }
                            getFragmentManager().beginTransaction()
                                    .setCustomAnimations(R.anim.enter_children,
                                            R.anim.exit_parent,
                                            R.anim.enter_parent,
                                            R.anim.exit_children)
                                    .replace(R.id.container, SubscriptionFinishFragment.newInstance(), SubscriptionFinishFragment.TAG)
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                            break;
                        case 2:
                            error = getString(R.string.subscription_create_error_user_exists);
                            break;
                        case 3:
                            error = getString(R.string.subscription_create_error_unknown);
                            break;
                        case 4:
                            error = getString(R.string.subscription_create_error_network);
                            break;
                    }
                    // Only the error codes set a message, which is shown as a long snackbar.
                    if (!TextUtils.isEmpty(error)) {
                        showSnackMessage(error);
                        Map<String, String> params = new HashMap<>();
                        params.put("error", error);
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.create_button:
                createAccount();
                break;
            // Man and woman act as a radio pair: a click forces the tapped box checked and the
            // other unchecked, overriding the checkbox's own toggle.
            case R.id.man:
                ((CheckBox)getView().findViewById(R.id.man)).setChecked(true);
                ((CheckBox)getView().findViewById(R.id.woman)).setChecked(false);
                break;
            case R.id.woman:
                ((CheckBox)getView().findViewById(R.id.man)).setChecked(false);
                ((CheckBox)getView().findViewById(R.id.woman)).setChecked(true);
                break;
        }
    }

    private BroadcastReceiver mLoginFeedbackReceiver;
    private boolean mCreatePending = false;
    /**
     * Registers the receiver for the create action. It depends on onActivityCreated, which runs
     * earlier in the lifecycle, having built the receiver.
     */
    @Override public void onStart() {
        super.onStart();
        CommonsBase.sIsTabletVersion = Utils.isTabletVersion(getActivity(), UtilsBase.getScreenSize(getActivity()));
        setMargins();

        IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.CREATE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLoginFeedbackReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLoginFeedbackReceiver);
        // Clears the pending flag, but the button stays as it was until setViews runs again after
        // the next edit.
        mCreatePending = false;
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CommonsBase.sIsTabletVersion = Utils.isTabletVersion(getActivity(), UtilsBase.getScreenSize(getActivity()));
        setMargins();
    }

    /**
     * The first field's window token is the fragment's window, so the keyboard is hidden whichever
     * field has focus.
     */
    private void hideKeyboard() {
        InputMethodManager
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().findViewById(EDIT_TEXT_IDS[0]).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
