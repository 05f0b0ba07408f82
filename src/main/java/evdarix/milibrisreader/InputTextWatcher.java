/*
 * TextWatcher that does one of three jobs chosen by payloadType, and does its work only in
 * afterTextChanged. Type 0 (fragment and root view) turns the AI search go button on or off
 * depending on whether the fragment reports a query. Type 1 (handler and runnable) debounces edits
 * by reposting the runnable one second after the latest change. Any other type treats the view as
 * a comment EditText in a CountdownFragment: send is enabled only for non-empty text, and the
 * maximum comment length is enforced.
 */
package evdarix.milibrisreader;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

public final class InputTextWatcher implements TextWatcher
{
	/**
	 * Holds the fragment for the fragment constructor and the runnable for the handler
	 * constructor.
	 */
	public final Object payload2;
	/**
	 * Holds the view for the fragment constructor and the Handler for the handler constructor.
	 */
	public final Object payload;
	/**
	 * Selects the branch in afterTextChanged; the handler constructor always sets 1.
	 */
	public final int payloadType;

	public InputTextWatcher(BaseFragment fragment, View view, int event)
	{
		this.payloadType = event;
		this.payload2 = fragment;
		this.payload = view;
	}

	public InputTextWatcher(Handler handler, ActionRunnable runnable)
	{
		this.payloadType = 1;
		this.payload = handler;
		this.payload2 = runnable;
	}

	private void onInputStarted(
			int index, int currentPosition,
			int totalLength, CharSequence charSequence)
	{
	}

	private void onInputUpdated(
			int index, int newLength,
			int totalLength, CharSequence searchTerm)
	{
	}

	private void onInputPaused(
			int index, int newLength,
			int totalLength, CharSequence input)
	{
	}

	private void onInputResumed(
			int index, int newLength,
			int totalLength, CharSequence input)
	{
	}

	private void onInputCleared(
			int index, int endIndex,
			int totalLength, CharSequence input)
	{
	}

	private void onInputFinished(
			int index, int endIndex,
			int totalLength, CharSequence input)
	{
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		int type =
				this.payloadType;
		// Stays true, so the send layout's enabled state depends only on whether the text is
		// empty.
		boolean enableSend = true;
		// The locals swap the field names: payload here is the fragment or runnable, and payload2
		// is the view or handler.
		Object payload =
				this.payload2;
		Object payload2 =
				this.payload;
		switch (type)
		{
			case 0:
				AiSearchFragment aS =
						(AiSearchFragment) payload;
				String query = aS.getSearchQuery();
				View view =
						(View) payload2;
				// A non-null query selects the go button and attaches a click listener; null
				// deselects it and clears the listener so taps do nothing.
				if (query != null)
				{
					view.findViewById(R.id.ai_search_go)
							.setSelected(true);
					view
							.findViewById(R.id.ai_search_go)
							.setOnClickListener(new ClickAdapter(this, 0));
				} else
				{
					view.findViewById(R.id.ai_search_go)
							.setSelected(false);
					view
							.findViewById(R.id.ai_search_go)
							.setOnClickListener(null);
				}

				return;
			case 1:
				Handler handler = (Handler) payload2;
				ActionRunnable runnable =
						(ActionRunnable) payload;
				// Removing the pending post before reposting means only the last edit in a burst
				// runs the runnable; e.g. edits at 0 ms and 600 ms run it once, at 1600 ms.
				handler
						.removeCallbacks(runnable);
				long timeDiff = 1000;
				handler.postDelayed(runnable, timeDiff);
				return;
			default:
				EditText editText =
						(EditText) payload2;
				CountdownFragment cF =
						(CountdownFragment) payload;
				// Without a fragment view there is nothing to update, so the edit is ignored.
				if (cF
						.getView() != null)
				{
					cF.getView()
							.findViewById(R.id.comments_send_layout)
							.setEnabled( editText.getText()
									.length() <= 0 ? false : enableSend);
					// Over the limit, the counter shows the limit against itself, the text is cut
					// to its first limit characters, and a dialog explains the cap. For example,
					// with a limit of 500 and 503 characters typed, 500 are kept. Because setText
					// fires this watcher again, the truncated text then passes through the
					// under-limit path.
					if (editText.getText()
							.length() > cF.getResources()
							.getInteger(R.integer.max_characters_comment))
					{

						TextView lT =
								cF
										.getView()
										.findViewById(R.id.text_limit);
						Integer i = cF.getResources()
								.getInteger(R.integer.max_characters_comment);
						Integer j = cF.getResources()
								.getInteger(R.integer.max_characters_comment);
						String charSequence =
								cF
										.getString(R.string.article_comments_limit,
										           i, j);
						lT.setText(charSequence);
						editText.setText( editText
								.getText()
								.toString()
								.substring(0, cF.getResources()
										.getInteger(R.integer.max_characters_comment)));
						AlertDialogBuilder builder =
								new AlertDialogBuilder(
										cF.getActivity());
						builder.params.message = cF
								.getString(R.string.article_comments_limit_info,
								           cF.getResources()
										           .getInteger(R.integer.max_characters_comment));
						int i2 = R.string.ok;
						builder
								.setPositiveButton(i2, null)
								.show();
						return;
					}

					// Within the limit, the counter shows the current length against the maximum.
					TextView charSequence3 =
							cF
									.getView()
									.findViewById(R.id.text_limit);
					int stringId = R.string.article_comments_limit;
					Integer i3 = editText.getText()
							.length();
					Integer i4 = cF.getResources()
							.getInteger(R.integer.max_characters_comment);
					String charSequence = cF
							.getString(stringId, i3, i4);
					charSequence3.setText(charSequence);
					return;
				}

				return;
		}
	}

	/**
	 * Only reads the type; no work is done before a change.
	 */
	@Override
	public final void beforeTextChanged(CharSequence charSequence, int returnValue, int endIndex, int n3)
	{
		int type =
				this.payloadType;
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int appIndex, int length)
	{
		int type =
				this.payloadType;
	}
}
