/*
 * Validates a form brick's pools when its submit view is clicked and, if every check passes, posts
 * the answers to the server. Each mandatory pool with an error view shows or hides that view's
 * parent according to the pool's status code. Mandatory options of checkbox pools must be set, and
 * any failure sets formError. A failing form only shows a snackbar; a valid one logs an analytics
 * event, gathers the non-empty answers into a ServerAnswers, serializes it as JSON and enqueues
 * the request.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.Option;
import fr.fenbelix.pleiads.data.model.Pool;
import fr.fenbelix.pleiads.data.model.ServerAnswers;
import fr.fentefen.lefigarov3.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class FormSubmitListener implements View.OnClickListener {

    /**
     * Supplies the fragment used for strings, the snackbar and the form id.
     */
    public final BrickAdapter host;
    public final Brick brick;

    public FormSubmitListener(BrickAdapter host, Brick brick) {
        this.host = host;
        this.brick = brick;
    }

    @Override
    public final void onClick(View v) {
        PleiadsFragment fragment = host.fragment;
        boolean formError = false;
        // Validation and submission both sit inside this check, so when a brick's pool list is
        // null a click neither validates nor sends anything.
        if (brick.getPools() != null) {
            for (Pool pool : brick.getPools()) {
                // Error on pool
                if (pool.isMandatory() && pool.getErrorView() != null) {
                    switch (pool.getStatus()) {
                        case 0:
                            // No error
                            ((View) pool.getErrorView().getParent()).setVisibility(View.GONE);
                            break;
                        case 1:
                            // Empty
                            ((View) pool.getErrorView().getParent()).setVisibility(View.VISIBLE);
                            // Stays empty for pool types other than the three below, so the row is
                            // shown with blank text.
                            String message = "";
                            switch (pool.getType()) {
                                case TEXT:
                                    message = fragment.getString(R.string.pleiads_error_no_filled);
                                    break;
                                case CHECKBOX:
                                    message = fragment.getString(R.string.pleiads_error_no_checked_any_checkbox);
                                    break;
                                case TICKER:
                                    message = fragment.getString(R.string.pleiads_error_no_checked_ticker);
                                    break;
                            }

                            ((TextView) pool.getErrorView()).setText(message);
                            formError = true;
                            break;
                        case 2:
                            // Not enough characters
                            ((View) pool.getErrorView().getParent()).setVisibility(View.VISIBLE);
                            message = "";
                            // Without answer size data the row still shows, only with an empty
                            // message; otherwise the minimum is formatted into the string, so a
                            // minimum of 10 puts 10 in the too-short text.
                            if (pool.getAnswer() != null && pool.getAnswer().getSize() != null)
                                message = fragment.getString(
                                        R.string.pleiads_error_too_short,
                                        pool.getAnswer().getSize().getMinCharacters());
                            ((TextView) pool.getErrorView()).setText(message);
                            formError = true;
                            break;
                        case 3:
                            // Not a mail
                            ((View) pool.getErrorView().getParent()).setVisibility(View.VISIBLE);
                            message = fragment.getString(R.string.pleiads_error_not_mail);
                            ((TextView) pool.getErrorView()).setText(message);
                            formError = true;
                            break;
                        // Unknown status codes still count as errors, so the form cannot be sent.
                        default:
                            // Other error without a message
                            ((View) pool.getErrorView().getParent()).setVisibility(View.VISIBLE);
                            ((TextView) pool.getErrorView()).setText("");
                            formError = true;
                            break;
                    }
                }

                // Error on option
                if (pool.getType() == Pool.TYPE.CHECKBOX && pool.getOptions() != null) {
                    for (Option option : pool.getOptions()) {
                        if (option.isMandatory() && option.getErrorView() != null) {
                            // Only mandatory options whose isDefaultSet is false block the form.
                            if (option.isDefaultSet()) {
                                ((View) option.getErrorView().getParent()).setVisibility(View.GONE);
                            } else {
                                ((View) option.getErrorView().getParent()).setVisibility(View.VISIBLE);
                                formError = true;
                            }
                        }
                    }
                }
            }
            // All pools are visited before this check, so a single click updates every error row,
            // not just the first one.
            if (formError) {
                String error = fragment.getString(R.string.pleiads_error_full_form);
                fragment.showSnackbar(error);
                return;
            }

            // Analytics
            Map<String, String> params = new HashMap<>();
            params.put("content_id", String.valueOf(brick.getId()));
            // Event code 12006, with the brick id as content_id.
            Analytics2.trackEvent(v.getContext(), 12006, params);

            // Form service
            ServerAnswers result = new ServerAnswers();
            result.setId(String.valueOf(fragment.pleiads.getId()));
            result.setBrickId(String.valueOf(brick.getId()));
            // The user id is read from the static AppConstants.pendingUrl at click time.
            result.setUserId(AppConstants.pendingUrl);

            if (brick.getPools() != null) {
                for (Pool pool : brick.getPools()) {
                    String pollAnswer = pool.getServerAnswer();
                    // Null or empty answers are left out of the map, so pools with no answer send
                    // nothing.
                    if (!TextUtils.isEmpty(pollAnswer))
                        result.getAnswers().put(pool.getId(), pollAnswer);
                }
            }

            Pattern pattern = ContentType.PATTERN;
            ContentType mediaType = null;
            try {
                // If parsing throws IllegalArgumentException, mediaType stays null and is passed
                // on as null.
                mediaType = MediaTypes.parse("application/json; charset=utf-8");
            } catch (IllegalArgumentException ignored) {
            }
            RequestPayload request = RequestBodies.create(
                    new JsonConverter().toJson(result), mediaType);

            // The reply is handled asynchronously by ReplyCallback, which gets this listener and
            // kind 6.
            fr.fenbelix.pleiads.communication.PleiadsRestClient.getPool().sentPool(request).enqueue(new ReplyCallback(this, 6));
        }
    }
}
