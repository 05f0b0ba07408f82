/*
 * Drives the login screen of the subscription flow. Both text fields are re-checked on every edit,
 * and the connect button is enabled only when both pass. Tapping the button, or the keyboard's
 * done action in the password field, hides the keyboard and passes the mail and password to
 * BaseDownloadService.checkCredentials. The outcome arrives later as a local broadcast with the
 * action "fenbelix.action.LOGIN". The receiver is built in onActivityCreated but is registered
 * only between onStart and onStop, so results delivered while the fragment is stopped are not
 * seen. A success code stores the credentials when the host is a SubscriptionActivity and swaps in
 * SubscriptionFinishFragment; other codes show a snackbar or a toast.
 */
package fr.fentefen.lefigarov3.ui.fragments.subscription;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.ui.activities.SubscriptionActivity;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;

/**
 * Login step of the subscription flow. It collects a mail and password, asks BaseDownloadService
 * to check them, and reacts to the "fenbelix.action.LOGIN" broadcast with the result.
 */
public class SubscriptionLoginFragment extends BaseFragment implements View.OnClickListener {

    private EditText mMail;
    private EditText mPassword;
    private View mMailMark;
    private View mPasswordMark;
    private View mConnectButton;

    /**
     * Created in onActivityCreated, which runs before onStart, so it already exists when onStart
     * registers it with LocalBroadcastManager; onStop unregisters it.
     */
    private BroadcastReceiver mLoginFeedbackReceiver;

    public static SubscriptionLoginFragment newInstance() {
        return new SubscriptionLoginFragment();
    }

    /**
     * Default constructor
     */
    public SubscriptionLoginFragment() {
        super();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // nothing to do;
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
        // nothing to do;
    }

    @Override
    protected void populateArguments(Bundle arguments) {
        // nothing to do;
    }

    private boolean isValidEmail() {
        String email = mMail.getText().toString();
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts any password of six characters or more and sets no rule on its content: "abc12" (5
     * characters) fails and "abc123" passes.
     */
    private boolean isValidPassword() {
        String password = mPassword.getText().toString();
        if (!TextUtils.isEmpty(password) && password.length() >= 6) {
            return true;
        }
        return false;
    }

    /**
     * A mark stays invisible until its field holds at least four characters, so short input shows
     * no verdict. Once the mark is visible, its selected state shows validity. For example, the
     * password "abcd" shows an unselected mark, because 4 is less than 6.
     */
    private void setViews() {
        boolean isValidEmail = isValidEmail();
        boolean isValidPassword = isValidPassword();

        if (mMail.getText().length() >= 4) {
            mMailMark.setVisibility(View.VISIBLE);
            mMailMark.setSelected(isValidEmail);
        } else {
            mMailMark.setVisibility(View.INVISIBLE);
        }

        if (mPassword.getText().length() >= 4) {
            mPasswordMark.setVisibility(View.VISIBLE);
            mPasswordMark.setSelected(isValidPassword);
        } else {
            mPasswordMark.setVisibility(View.INVISIBLE);
        }

        // The button needs both checks to pass, whether or not the marks are visible. Its enabled
        // state is also the gate in connect(), so a disabled button also blocks the keyboard done
        // action.
        mConnectButton.setEnabled(isValidEmail && isValidPassword);
    }

    /**
     * Hides the keyboard in every case, then sends the request only if setViews left the button
     * enabled. Nothing comes back here; the result arrives through mLoginFeedbackReceiver.
     */
    private void connect() {
        hideKeyboard();
        if (mConnectButton.isEnabled()) {
            BaseDownloadService.checkCredentials(getActivity(), mMail.getText().toString(),
                    mPassword.getText().toString(), 2);
        }
    }

    /**
     * Uses the password field's window token, which belongs to the window holding the whole form.
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown forcibly on screen.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_subscription_login, container, false);

        mMail = (EditText) view.findViewById(R.id.login_mail);
        mPassword = (EditText) view.findViewById(R.id.login_password);
        mMailMark = view.findViewById(R.id.login_mail_mark);
        mPasswordMark = view.findViewById(R.id.login_password_mark);
        mConnectButton = view.findViewById(R.id.login_button_connect);

        FontUtils.applyClarendonLTFont(view.findViewById(R.id.header));
        FontUtils.applyLatoMediumFont(view.findViewById(R.id.title));
        FontUtils.applyLatoLightFont(view.findViewById(R.id.mail_info));
        FontUtils.applyLatoLightFont(view.findViewById(R.id.login_mail));
        FontUtils.applyLatoLightFont(view.findViewById(R.id.login_mail_mark));
        FontUtils.applyLatoLightFont(view.findViewById(R.id.password_info));
        FontUtils.applyLatoLightFont(view.findViewById(R.id.login_password));

        FontUtils.applyLatoLightFont(view.findViewById(R.id.login_button_connect));
        FontUtils.applyLatoLightFont(view.findViewById(R.id.login_forgot_password));

        ((TextView) view.findViewById(R.id.login_button_connect)).setText(R.string.global_ok_2);

        view.findViewById(R.id.login_button_connect).setOnClickListener(this);
        view.findViewById(R.id.login_forgot_password).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);

        view.findViewById(R.id.header_login).setVisibility(View.GONE);

        // Prefills the mail with a login saved under this preferences key; an empty string means
        // nothing was saved, and then the fields start empty. With a saved mail, the mark is
        // forced visible and selected without running isValidEmail, and focus moves to the
        // password. The text watchers are attached only afterwards, so this setText does not run
        // setViews, and the button keeps its layout state until the next edit.
        SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        String loginValue = prefs.getString("fr.fentefen.lefigarov3.data.login", "");
        if (!loginValue.equals("")) {
            mMail.setText(loginValue);
            mMailMark.setSelected(true);
            mMailMark.setVisibility(View.VISIBLE);
            mPassword.requestFocus();
        }

        // Both watchers run setViews after every change, so the marks and the button always
        // reflect the current text of both fields together.
        mMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {/* Not used */}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {/* Not used */}

            @Override
            public void afterTextChanged(Editable s) {
                setViews();
            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {/* Not used */}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {/* Not used */}

            @Override
            public void afterTextChanged(Editable s) {
                setViews();
            }
        });

        // Done on the mail field moves focus to the password. Returning true consumes every editor
        // action on this field, not just done.
        mMail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPassword.requestFocus();
                }
                return true;
            }
        });

        // Done on the password field submits through connect(). Returning false also lets the
        // system apply its default handling for the action.
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    connect();
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver reads the field texts when the result is delivered, not as they were when
        // the request was sent.
        mLoginFeedbackReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the LOGIN action is handled. The result code is read from EXTRA_TEXT as an
                // int defaulting to 0, and 0 or any code not listed falls through the switch
                // without effect.
                if (intent.getAction().equals("fenbelix.action.LOGIN")) {
                    int loginFeedback = intent.getIntExtra(Intent.EXTRA_TEXT, 0);
                    switch (loginFeedback) {
                        // Codes 1 and 2 both count as success. The credentials go to
                        // SubscriptionActivity only when it is the host. The finish page then
                        // replaces this fragment on the back stack, so back returns to the login
                        // screen. commitAllowingStateLoss lets the swap run even after the
                        // activity's state has been saved, at the cost of that swap not being
                        // restored.
                        case 1:
                        case 2:
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("login_from", 6);
                            getActivity();
                            if (getActivity() instanceof SubscriptionActivity) {
                                ((SubscriptionActivity) getActivity()).saveCredential(mMail.getText().toString(), mPassword.getText().toString());
                            }
                            // go to finish page
                            getFragmentManager().beginTransaction()
                                    .setCustomAnimations(R.anim.enter_children, R.anim.exit_parent, R.anim.enter_parent, R.anim.exit_children)
                                    .replace(R.id.container, SubscriptionFinishFragment.newInstance(), SubscriptionFinishFragment.TAG)
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                            break;
                        // Code 3 shows the not-logged-in message in a snackbar; code 4 shows a
                        // long toast through Utils.showToast.
                        case 3:
                            showSnackMessage(getString(R.string.login_not_login_body));
                            break;
                        case 4:
                            Utils.showToast(getActivity(), Toast.LENGTH_LONG);
                            break;
                    }
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputes the shared tablet flag from the new screen size before setMargins reads it.
        CommonsBase.sIsTabletVersion = Utils.isTabletVersion(getActivity(),
                UtilsBase.getScreenSize(getActivity()));

        setMargins();
    }

    /**
     * On a tablet in landscape, caps the form's width at the screen height so it keeps a
     * column-like width; otherwise the form fills its parent. For example, a 1920x1200 landscape
     * tablet gets a 1200 px wide column. Does nothing before the view exists.
     */
    private void setMargins() {
        if (getView() != null) {
            View content = getView().findViewById(R.id.max_width_layout);
            if (CommonsBase.sIsTabletVersion &&
                    UtilsBase.isLandscapeOrientation(getActivity())) {

                // Use the screen height as the max width
                int maxWidth = UtilsBase.getScreenHeight(getActivity());
                content.getLayoutParams().width = maxWidth;
            } else {
                content.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back is delegated to the activity's back handling. The connect button goes through the
        // same gated connect() as the keyboard action. Forgot password opens a web page in the
        // app's web view activity.
        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.login_button_connect:
                connect();
                break;
            case R.id.login_forgot_password:
                // launch forgot password form
                ActivityHelper.openWebViewActivity(getActivity(),
                        "https://login.example/connexion/password?noheader&utm_source=app&utm_medium=sms&utm_campaign=example.app",
                        null);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the tablet check from onConfigurationChanged, so the width is right after a
        // rotation that happened while the fragment was stopped.
        CommonsBase.sIsTabletVersion = Utils.isTabletVersion(getActivity(),
                UtilsBase.getScreenSize(getActivity()));

        setMargins();
        // Paired with the unregister in onStop, so results are delivered only while the fragment
        // is started and attached, and getActivity() in onReceive has an activity to return.
        IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.LOGIN");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mLoginFeedbackReceiver, filter);
        HashMap<String, Object> map = new HashMap<>();
        map.put("login_from", 6);
        getActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard on leaving, so it does not stay open over the next screen.
        hideKeyboard();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                mLoginFeedbackReceiver);
    }

    /**
     * The message is parsed as HTML, so the string resource may contain markup. Nothing is shown
     * once the fragment's view is gone.
     */
    private void showSnackMessage(String message) {
        if (getView() != null) {
            Snackbar snack;
            snack = Snackbar.make(getView(), Html.fromHtml(message), Snackbar.LENGTH_LONG);

            Utils.formatSnackBar(snack.getView());
            snack.show();
        }
    }

}
