/*
 * Handles clicks for three kinds of target, chosen by kind: 0 opens an article image, 1 opens the
 * slide a slideshow is showing, and any other value sends the family invite form. The same five
 * Object fields carry different types for each kind, and onClick casts them back, so each
 * constructor call must pass the types that its kind's branch expects. Kinds 0 and 1 start an
 * activity through MediaActivityHelper or an Intent. The invite branch validates the form, locks
 * its button and queues an asynchronous GraphQL request whose result goes to an InviteCallback.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.helper.InviteFamilyResponse;
import fr.fentefen.lefigarov3.data.model.helper.InviteFamilyWsJson;
import fr.fentefen.lefigarov3.ui.activities.DiaporamaUrlsActivity;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

/**
 * Click listener for an article image (kind 0), a slideshow (kind 1) or the family invite form.
 */
public final class ClickHandler3 implements View.OnClickListener {
	public final int kind;
	public final Object primary;
	public final Object detail;
	public final View anchor;
	public final Object secondary;
	public final Object extra;

	/**
	 * General form, used for kind 0 and for the invite form. For kind 0, primary is an Article or
	 * null, anchor an ImageView, secondary an Image, extra the link string and detail a BodyItem.
	 * For the invite form, primary is a HomepageFragment, anchor, secondary and extra are the
	 * name, surname and mail EditTexts, and detail is the form view.
	 */
	public ClickHandler3(Object primary, View anchor, Object secondary, Object extra, Object detail, int kind) {
		this.kind = kind;
		this.primary = primary;
		this.anchor = anchor;
		this.secondary = secondary;
		this.extra = extra;
		this.detail = detail;
	}

	/**
	 * Fixes kind 1: the flipper supplies the slide being shown, and the group supplies the Context
	 * for the new activity.
	 */
	public ClickHandler3(Article articleID, BodyItem item, ViewFlipper vf, ViewGroup v, String DilaImgUrl) {
		kind = 1;
		primary = articleID;
		detail = item;
		anchor = vf;
		secondary = v;
		extra = DilaImgUrl;
	}

	@Override
	public final void onClick(View v) {
		int i = 0;
		switch (kind) {
			case 0:
			{
				Article article = (Article) primary;
				ImageView imageView = (ImageView) anchor;
				Image image = (Image) secondary;
				String imageLink = (String) extra;
				BodyItem item = (BodyItem) detail;
				// With an article, the article's whole slideshow opens at this image; without one,
				// only this image opens, with the item's caption and credit.
				if (article != null) {
					MediaActivityHelper.openDiaporamaActivity(imageView.getContext(), article.getId(), image.getUrl(), imageLink, false);
				} else {
					MediaActivityHelper.openSingleImageActivity(imageView.getContext(), image.getUrl(), 0, item.getCaption(), item.getCredit());
				}
				return;
			}
			case 1:
			{
				Article article = (Article) primary;
				BodyItem item = (BodyItem) detail;
				ViewAnimator animator = (ViewFlipper) anchor;
				ViewGroup group = (ViewGroup) secondary;
				String imageLink = (String) extra;
				if (article != null) {
					// A null or empty slide list opens nothing.
					if (item.getSlides() != null && item.getSlides().size() > 0) {
						int displayedChild = animator.getDisplayedChild();
						// Clamp to the last slide.
						int index = displayedChild >= item.getSlides().size() ? item.getSlides().size() - 1
								: displayedChild;
						// Example: with 3 slides and displayed child 5, index is 2, so the last
						// slide's url is used.
						MediaActivityHelper.openDiaporamaActivity(group.getContext(), article.getId(),
								item.getSlides().get(index).getImage().getUrl(), imageLink, false);
					}
				} else {
					// Without an article, the three arrays are filled in step, so index i of urls,
					// credits and legends all describe slide i.
					String[] urls = new String[item.getSlides().size()];
					String[] credits = new String[item.getSlides().size()];
					String[] legends = new String[item.getSlides().size()];
					for (; i < item.getSlides().size(); i++) {
						urls[i] = item.getSlides().get(i).getImage().getUrl();
						credits[i] = item.getSlides().get(i).getCredit();
						legends[i] = item.getSlides().get(i).getCaption();
					}
					Context context = group.getContext();
					String url = item.getSlides().get(animator.getDisplayedChild()).getImage()
							.getUrl();
					// The displayed slide's url is passed along with the full arrays, under the
					// keys url, urls, credits and legends.
					Intent intent = new Intent(context, DiaporamaUrlsActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("urls", urls);
					intent.putExtra("credits", credits);
					intent.putExtra("legends", legends);
					context.startActivity(intent);
				}
				return;
			}
			default:
			{
				HomepageFragment homepageFragment = (HomepageFragment) primary;
				EditText nameField = (EditText) anchor;
				EditText surnameField = (EditText) secondary;
				EditText mailField = (EditText) extra;
				View inviteFamilyFormFields = (View) detail;
				// The texts are read once here, so the request and the callback get the same name
				// and surname.
				String s = nameField.getText().toString();
				String s1 = surnameField.getText().toString();
				String s2 = mailField.getText().toString();
				// Nothing is sent unless the form validates and an invite state exists; otherwise
				// the click has no effect.
				if (HomepageFragment.validateInviteForm(inviteFamilyFormFields) && homepageFragment.inviteFamilyState != null) {
					((InputMethodManager) homepageFragment.getActivity().getSystemService("input_method"))
							.hideSoftInputFromWindow(mailField.getWindowToken(), 2);
					// The invite button is disabled and dimmed to half opacity before the request
					// is queued.
					inviteFamilyFormFields.findViewById(R.id.invite_family_invite_button_layout).setEnabled(false);
					inviteFamilyFormFields.findViewById(R.id.invite_family_invite_button_layout).setAlpha(0.5F);
					Analytics2.trackEvent(homepageFragment.getActivity(), 30001, homepageFragment.inviteFamilyState.getStatMap());
					InviteFamilyWsJson invitefamilywsjson = new InviteFamilyWsJson(homepageFragment.inviteFamilyState.getPurchaseId(), s, s1, s2);
					// The request body is the AddBeneficiary mutation, with the JSON of the
					// purchase id and the three texts inserted as its input variable.
					retrofit2.Call<InviteFamilyResponse> call = GraphqlApi.SERVICE.addBeneficiary(AppHelper.stringToJsonRequestBody("{\"query\":\"mutation AddBeneficiary($input: AddBeneficiaryInput!) {accountMutations {addBeneficiary(input: $input) {id userId firstName lastName email}}}\",\"variables\":{\"input\":"
							+ ConfigHolder.DEFAULT_CONFIG.toJson(invitefamilywsjson) + "}}"));
					// enqueue runs the call asynchronously. The callback receives the fragment,
					// the three fields, the typed name and surname, and the form view.
					InviteCallback callback = new InviteCallback();
					callback.fragment = homepageFragment;
					callback.nameField = nameField;
					callback.surnameField = surnameField;
					callback.mailField = mailField;
					callback.name = s;
					callback.surname = s1;
					callback.formView = inviteFamilyFormFields;
					call.enqueue(callback);
				}
				return;
			}
		}
	}
}
