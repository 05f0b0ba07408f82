/*
 * Runs a single Klondike-style solitaire table: it builds one face-up and one face-down view per
 * card, keeps the game in seven lists of card states (draw, waste, four foundations and seven
 * tableaus) and lays the views out over placeholder views by copying their window positions. A
 * game comes either from a JSON save in shared preferences or from a fresh shuffle and deal. Touch
 * and click listeners change the lists and then rely on layoutCards to redraw, removeCards to take
 * moved cards off their source and checkWin to detect the end. Play time is added up across
 * onStart/onPause pairs and saved with the board while a game is in progress.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.snackbar.Snackbar;

import fr.fenbelix.crosswords.data.model.solitaire.CardState;
import fr.fenbelix.crosswords.data.model.solitaire.SolitaireSaveData;
import fr.fentefen.lefigarov3.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;
import kotlin.collections.CollectionsKt;

public final class SolitaireFragment extends Fragment {

    /**
     * Suit resources are indexed by suit index (card id % 4), so this array, suitBigIcons and
     * suitColors must keep the same four-entry order.
     */
    public static final int[] suitSmallIcons = new int[]{
            R.drawable.solitaire_club_small,
            R.drawable.solitaire_diamond_small,
            R.drawable.solitaire_hearth_small,
            R.drawable.solitaire_spade_small,
    };

    public static final int[] suitBigIcons = new int[]{
            R.drawable.solitaire_club_big,
            R.drawable.solitaire_diamond_big,
            R.drawable.solitaire_hearth_big,
            R.drawable.solitaire_spade_big,
    };

    public static final int[] suitColors = new int[]{
            R.color.solitaire_card_dark,
            R.color.solitaire_card_red,
            R.color.solitaire_card_red,
            R.color.solitaire_card_dark,
    };

    /**
     * Indexed by rank index (card id / 4): id 37 gives rank index 9, label "10", and suit index 1.
     */
    public static final String[] rankLabels = new String[]{
            "A",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "J",
            "Q",
            "K",
    };

    public static final int rankCount = 12;
    /**
     * Card ids run from 0 to cardCount - 1 and are used directly as indexes into frontCardViews
     * and backCardViews.
     */
    public static final int cardCount = 52;

    /**
     * Placeholder views for the foundations; position i here is where foundationStacks.get(i) is
     * drawn.
     */
    public static final int[] topStackIds = new int[]{
            R.id.top_stack_1,
            R.id.top_stack_2,
            R.id.top_stack_3,
            R.id.top_stack_4,
    };

    /**
     * Placeholder views for the tableaus; position i here is where tableauStacks.get(i) is drawn.
     */
    public static final int[] bottomStackIds = new int[]{
            R.id.bottom_stack_1,
            R.id.bottom_stack_2,
            R.id.bottom_stack_3,
            R.id.bottom_stack_4,
            R.id.bottom_stack_5,
            R.id.bottom_stack_6,
            R.id.bottom_stack_7,
    };

    /**
     * Set to false by checkWin once every tableau is empty; while false, onPause stores no save
     * and showPopup shows the win summary instead of the new-game prompt.
     */
    public boolean inProgress = true;
    /**
     * Views describing the visual representation of cards
     */
    public final ArrayList<View> frontCardViews = new ArrayList<View>();
    /**
     * Both lists hold exactly one view per card id, in id order, so a card's view is found by its
     * id; the face-down list is used for undealt cards and hidden tableau cards.
     */
    public final ArrayList<View> backCardViews = new ArrayList<View>();

    /**
     * Stacks, that can be used to perform actions with cards
     */
    public final ArrayList<CardState> drawStack = new ArrayList<>();
    /**
     * In every stack list the last element is the top card, the one that is drawn last and
     * therefore sits above the others.
     */
    public final ArrayList<CardState> wasteStack = new ArrayList<>();
    /**
     * The save restore replaces these inner lists with the deserialized ones, so code must look
     * them up through this list each time rather than keep references.
     */
    public final ArrayList<ArrayList<CardState>> foundationStacks =
	    CollectionsKt.arrayListOf(
		    new ArrayList<>(),
		    new ArrayList<>(),
		    new ArrayList<>(),
		    new ArrayList<>()
	    );
    public final ArrayList<ArrayList<CardState>> tableauStacks =
	    CollectionsKt.arrayListOf(
		    new ArrayList<>(),
		    new ArrayList<>(),
		    new ArrayList<>(),
		    new ArrayList<>(),
		    new ArrayList<>(),
		    new ArrayList<>(),
		    new ArrayList<>()
	    );

    /**
     * Card width in pixels, computed in onActivityCreated; card height everywhere is cardWidth *
     * 1.4, and the stack offsets are fractions of this width.
     */
    public int cardWidth;
    /**
     * Milliseconds played in earlier start/pause intervals; the current interval is measured from
     * startTime.
     */
    public long playTime;
    public long startTime = System.currentTimeMillis();
    /**
     * Zero means not yet solved; checkWin sets it once, to the total play time at the moment every
     * tableau card is face up.
     */
    public long solveTime;


    public SolitaireFragment() {
    }

    /**
     * Hit test in window coordinates; with includeAdditionalSpace the box reaches half a view
     * height further down, so a view at top 100 and height 200 accepts y up to 400 instead of 300.
     */
    public static boolean isPointInView(View view, float x, float y, boolean includeAdditionalSpace) {
	int[] location = new int[2];
	view.getLocationInWindow(location);

	int left = location[0];
	int right = left + view.getWidth();
	int top = location[1];
	int bottom = top + view.getHeight();

	if (includeAdditionalSpace) {
	    bottom += view.getHeight() / 2;
	}

	return x >= left &&
		x <= right &&
		y >= top &&
		y <= bottom;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);

	// Stays 0 without an activity, which makes cardWidth zero or negative.
	int screenSize = 0;
	final FragmentActivity activity = getActivity();
	if (activity != null) {
	    screenSize = AppUtils.getScreenWidth(activity);

	    // limit the width so that the screen height is at least 1.5 times of it
	    float width = screenSize;
	    float height = AppUtils.getScreenHeight(activity);
	    // On a screen of 1080 by 1400 px the height is below 1620, so the width used becomes 1400
	    // / 1.5 = 933.
	    if (height < width * 1.5f) {
		screenSize = (int) (height / 1.5f);
	    }
	}
	// Seven card columns share the usable width after six gaps and two side margins; with 1080 px,
	// gaps of 8 and sides of 16 this gives (1080 - 48 - 32) / 7 = 142 px, and cards 198 px tall.
	cardWidth = (screenSize
		- 6 * getResources().getDimensionPixelSize(R.dimen.solitaire_cards_margin)
		- 2 * getResources().getDimensionPixelSize(R.dimen.solitaire_left_right_margin))
		/ 7;
	LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
	ViewGroup table = getView().findViewById(R.id.game_layout);
	for (int position = 0; position < cardCount; ++position) {
	    View frontCardView = layoutInflater.inflate(R.layout.view_single_solitaire_card, table, false);
	    // Card id encodes rank and suit: id 0 is rank index 0, suit 0; id 51 is rank index 12,
	    // suit 3.
	    int rankIndex = position / 4;
	    int suitIndex = position % 4;
	    // Front and back views get the same size so a card can swap between them in the same spot.
	    FrameLayout.LayoutParams frontCardLayoutParams = new FrameLayout.LayoutParams(
		    cardWidth,
		    (int) (cardWidth * 1.4f));
	    frontCardView.findViewById(R.id.single_card).setLayoutParams(frontCardLayoutParams);

	    // move value (rank) a bit away from card border to have a padding
	    ViewGroup.LayoutParams valueLayoutParams = frontCardView.findViewById(R.id.single_card_value).getLayoutParams();
	    ((ViewGroup.MarginLayoutParams) valueLayoutParams).leftMargin = (int) (cardWidth * .1f);
	    frontCardView.findViewById(R.id.single_card_value).setLayoutParams(valueLayoutParams);

	    // resize the font
	    ((TextView) frontCardView.findViewById(R.id.single_card_value)).setTextSize(TypedValue.COMPLEX_UNIT_PX, cardWidth * .33f);

	    // recolor
	    ((TextView) frontCardView.findViewById(R.id.single_card_value)).setTextColor(getResources().getColor(suitColors[suitIndex], null));

	    // set the correct rank
	    ((TextView) frontCardView.findViewById(R.id.single_card_value)).setText(rankLabels[rankIndex]);

	    // move the small suit gfx to an appropriate position
	    ViewGroup.LayoutParams iconSmallLayoutParams = frontCardView.findViewById(R.id.single_card_small_gfx).getLayoutParams();
	    ((ViewGroup.MarginLayoutParams) iconSmallLayoutParams).topMargin = (int) (cardWidth * .1f);
	    ((ViewGroup.MarginLayoutParams) iconSmallLayoutParams).rightMargin = (int) (cardWidth * .1f);
	    ((ViewGroup.MarginLayoutParams) iconSmallLayoutParams).width = iconSmallLayoutParams.height = (int) (cardWidth * .215f);
	    frontCardView.findViewById(R.id.single_card_small_gfx).setLayoutParams(iconSmallLayoutParams);

	    // set the small suit icon
	    ((ImageView) frontCardView.findViewById(R.id.single_card_small_gfx)).setImageResource(suitSmallIcons[suitIndex]);

	    // move the big suit gfx to an appropriate position
	    ViewGroup.LayoutParams iconBigLayoutParams = frontCardView.findViewById(R.id.single_card_big_gfx).getLayoutParams();
	    ((ViewGroup.MarginLayoutParams) iconBigLayoutParams).width = iconBigLayoutParams.height = (int) (cardWidth * .43f);
	    ((ViewGroup.MarginLayoutParams) iconBigLayoutParams).topMargin = (int) (cardWidth * 1.4f * .1f);
	    frontCardView.findViewById(R.id.single_card_big_gfx).setLayoutParams(iconBigLayoutParams);

	    // set the big suit icon
	    ((ImageView) frontCardView.findViewById(R.id.single_card_big_gfx)).setImageResource(suitBigIcons[suitIndex]);

	    // Appending in loop order keeps list index equal to card id.
	    frontCardViews.add(frontCardView);

	    View backCardView = layoutInflater.inflate(R.layout.view_single_solitaire_back_card, table, false);
	    FrameLayout.LayoutParams backCardLayoutParams = new FrameLayout.LayoutParams(
		    cardWidth,
		    (int) (cardWidth * 1.4f));
	    backCardView.findViewById(R.id.single_card).setLayoutParams(backCardLayoutParams);
	    backCardViews.add(backCardView);
	}

	// Placeholders get the card size so layoutCards can place cards exactly over them.
	for (int topStackId : topStackIds) {
	    View topStackView = getView() != null ? getView().findViewById(topStackId) : null;
	    sizeView(topStackView);
	}

	for (int bottomStackId : bottomStackIds) {
	    View bottomStackView = getView() != null ? getView().findViewById(bottomStackId) : null;
	    sizeView(bottomStackView);
	}

	sizeView(getView() != null ? getView().findViewById(R.id.restart_pool) : null);
	sizeView(getView() != null ? getView().findViewById(R.id.pool_place) : null);

	String restored = null;
	final Context context = getActivity();
	if (context != null) {
	    SharedPreferences prefs = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
	    if (prefs != null) {
		restored = prefs.getString("fr.fentefen.lefigarov3.settings.solitaire_saved", null);
	    }
	}
	// No save, or an empty one, starts a fresh deal.
	if (restored == null || restored.length() <= 0) {
	    dealNewGame();
	} else {
	    SolitaireSaveData solitaireSaveData;
	    try {
		solitaireSaveData =
			GameConstants.jsonSerializer.fromJson(restored, SolitaireSaveData.class);
		// Every list is replaced in place from the save, so the later layout sees the restored
		// board.
		if (solitaireSaveData != null) {
		    drawStack.clear();
		    drawStack.addAll(solitaireSaveData.getMainStack());
		    wasteStack.clear();
		    wasteStack.addAll(solitaireSaveData.getVisibleStack());
		    foundationStacks.clear();
		    foundationStacks.addAll(solitaireSaveData.getTopStacks());
		    tableauStacks.clear();
		    tableauStacks.addAll((Collection) solitaireSaveData.getBottomStacks());
		    playTime = solitaireSaveData.getTimeOfPlay();
		    solveTime = solitaireSaveData.getTimeOfSolving();
		}
	    } catch (Exception e) {
		solitaireSaveData = null;
	    }
	    if (solitaireSaveData == null) {
		dealNewGame();
	    } else {
		// mark today's solitaire game as played
		SharedPreferences sharedPrefs = requireContext().getSharedPreferences(
			"fr.fenbelix.newgames.games_daily_limit", Context.MODE_PRIVATE);
		// The key is the current day in Paris time, formatted dd-MM-yyyy and suffixed with
		// "_solitaire"; it is written only when still 0, so the first restore of the day sets it
		// to 1 and later ones leave it unchanged.
		Calendar instance = Calendar.getInstance();
		instance.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
		SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
		dayFormat.setTimeZone(instance.getTimeZone());
		String day = dayFormat.format(instance.getTime());
		String SOLITAIRE_KEY = day + "_solitaire";
		if (sharedPrefs.getInt(SOLITAIRE_KEY, 0) == 0) {
		    sharedPrefs.edit().putInt(SOLITAIRE_KEY, 1).apply();
		}
	    }
	}

	// Posted on the view so it runs once the table has been laid out and its places have their size.
	getView().post(new ClearRunnable(this, 21));

	SharedPreferences prefs = null;
	final Context ctx = getActivity();
	if (ctx != null) {
	    prefs = ctx.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
	}
	// The rules panel is shown only the first time; the flag is stored right away, so later
	// launches skip it.
	if (prefs != null &&
		!prefs.getBoolean("fr.fentefen.lefigarov3.settings.solitaire_rules_displayed", false)) {
	    View view = getView();
	    if (view != null) {
		View rulesView = view.findViewById(R.id.solitaire_rules);
		if (rulesView != null) {
		    rulesView.setVisibility(View.VISIBLE);
		}
	    }
	    SharedPreferences.Editor editor = prefs.edit();
	    if (editor != null) {
		editor = editor.putBoolean("fr.fentefen.lefigarov3.settings.solitaire_rules_displayed", true);
		if (editor != null) {
		    editor.apply();
		}
	    }
	}
    }

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View layout = inflater.inflate(R.layout.fragment_solitaire, container, false);
	// Each button gets a listener holding this fragment and a different number.
	layout.findViewById(R.id.solitaire_games_close_rules).setOnClickListener(new SolitaireClickListener(this, 0));
	layout.findViewById(R.id.games_back).setOnClickListener(new SolitaireClickListener(this, 1));
	layout.findViewById(R.id.games_restart).setOnClickListener(new SolitaireClickListener(this, 2));
	layout.findViewById(R.id.games_lock).setOnClickListener(new SolitaireClickListener(this, 3));
	layout.findViewById(R.id.solitaire_pop_up_subscribe).setOnClickListener(new SolitaireClickListener(this, 4));
	layout.findViewById(R.id.games_finish).setOnClickListener(new SolitaireClickListener(this, 5));

	layout.findViewById(R.id.games_rules).setOnClickListener(new SolitaireViewClickListener(layout, this, 1));
	layout.findViewById(R.id.solitaire_pop_up_background).setOnClickListener(new SolitaireViewClickListener(this, layout, 2));

	layout.findViewById(R.id.solitaire_pop_up_return).setOnClickListener(new SolitaireViewClickListener(this, layout, 3));
	layout.findViewById(R.id.solitaire_pop_up_restart).setOnClickListener(new SolitaireViewClickListener(layout, this, 0));

	// Touches on the whole table go to one listener that receives both this fragment and the root
	// layout.
	layout.findViewById(R.id.game_layout).setOnTouchListener(new SolitaireTouchListener(this, layout));

	// apply window insets to the rules top bar
	View topBar = layout.findViewById(R.id.top_bar_layout_solitaire_rules);
	ViewRunnable insetsListener = new ViewRunnable(layout, 8);
	ViewHelper.setInsetsListener(topBar, insetsListener);

	return layout;
    }

    @Override
    public final void onStart() {
	super.onStart();
	// Restarting the interval here keeps the time spent in the background out of playTime.
	startTime = System.currentTimeMillis();
	trackScreen();
	updateRestartVisibility();
    }

    @Override
    public final void onPause() {
	super.onPause();
	// Closes the current interval into playTime; with playTime 60000 and 15000 ms since startTime
	// it becomes 75000.
	long now = System.currentTimeMillis();
	playTime += now - startTime;
	startTime = now;

	String toSave = null;
	// A finished game leaves toSave null, and putting a null string removes the key, so the next
	// launch deals a new game.
	if (inProgress) {
	    // save game state
	    SolitaireSaveData saveData = new SolitaireSaveData(drawStack, wasteStack, foundationStacks, tableauStacks, playTime, solveTime);
	    toSave = GameConstants.jsonSerializer.toJson(saveData);
	}
	final Context ctx = getActivity();
	if (ctx != null) {
	    SharedPreferences prefs = ctx.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
	    if (prefs != null) {
		SharedPreferences.Editor edit = prefs.edit();
		if (edit != null) {
		    // commit writes synchronously, so the save is stored before the fragment goes further
		    // down its lifecycle.
		    SharedPreferences.Editor save = edit.putString("fr.fentefen.lefigarov3.settings.solitaire_saved", toSave);
		    if (save != null) {
			save.commit();
		    }
		}
	    }
	}
    }

    /**
     * Redraws the whole board from the stack lists: every card view is detached, then the views
     * for cards in the stacks are added back and placed with margins equal to the window position
     * of their placeholder. Cards in no stack stay detached. Add order sets drawing order, so
     * later cards in a stack appear above earlier ones.
     */
    public final void layoutCards() {
	for (View view : frontCardViews) {
	    ViewParent parent = view.getParent();
	    if (parent != null) {
		((ViewGroup) parent).removeView(view);
	    }
	}
	for (View view : backCardViews) {
	    ViewParent parent = view.getParent();
	    if (parent != null) {
		((ViewGroup) parent).removeView(view);
	    }
	}

	// Face-down cards rise 2% of the card width each; with cardWidth 142 the 24th card sits
	// (int)(23 * 142 * 0.02) = 65 px above the pool.
	int drawStackPosition = 0;
	for (CardState cardObject : drawStack) {
	    View cardView = backCardViews.get(cardObject.getCardId());
	    View gameLayout = getView();
	    if (gameLayout != null) {
		gameLayout = gameLayout.findViewById(R.id.game_layout);
		if (gameLayout != null) {
		    ((ViewGroup) gameLayout).addView(cardView);
		}
	    }

	    ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
	    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;

	    int[] cardPoolLocation = new int[2];
	    View view = getView();
	    if (view != null) {
		View pool = view.findViewById(R.id.restart_pool);
		if (pool != null) {
		    pool.getLocationInWindow(cardPoolLocation);
		}
	    }
	    marginLayoutParams.topMargin = cardPoolLocation[1] - (int)(drawStackPosition++ * cardWidth * .02f);

	    marginLayoutParams.leftMargin = cardPoolLocation[0];
	    cardView.setLayoutParams(marginLayoutParams);
	}
	// All waste cards share one position, so only the last added, the top card, is seen.
	for (CardState cardObject : wasteStack) {
	    View cardView = frontCardViews.get(cardObject.getCardId());
	    View gameLayout = getView();
	    if (gameLayout != null) {
		gameLayout = gameLayout.findViewById(R.id.game_layout);
		if (gameLayout != null) {
		    ((ViewGroup) gameLayout).addView(cardView);
		}
	    }

	    ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
	    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;

	    int[] wastePoolLocation = new int[2];
	    View poolPlace = getView();
	    if (poolPlace != null) {
		poolPlace = poolPlace.findViewById(R.id.pool_place);
		if (poolPlace != null) {
		    poolPlace.getLocationInWindow(wastePoolLocation);
		}
	    }
	    marginLayoutParams.topMargin = wastePoolLocation[1];
	    marginLayoutParams.leftMargin = wastePoolLocation[0];
	    cardView.setLayoutParams(marginLayoutParams);
	}

	int stackPosition = 0;
	// stackPosition counts the outer loop, pairing foundation i with topStackIds[i] even when a
	// stack is empty.
	for (ArrayList<CardState> stack : foundationStacks) {
	    for (CardState cardObject : stack) {
		View cardView = frontCardViews.get(cardObject.getCardId());
		View gameLayout = getView();
		if (gameLayout != null) {
		    gameLayout = gameLayout.findViewById(R.id.game_layout);
		    if (gameLayout != null) {
			((ViewGroup) gameLayout).addView(cardView);
		    }
		}

		ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;

		int[] foundationPoolLocation = new int[2];
		View view = getView();
		if (view != null) {
		    view = view.findViewById(topStackIds[stackPosition]);
		    if (view != null) {
			view.getLocationInWindow(foundationPoolLocation);
		    }
		}
		marginLayoutParams.topMargin = foundationPoolLocation[1];
		marginLayoutParams.leftMargin = foundationPoolLocation[0];
		cardView.setLayoutParams(marginLayoutParams);
	    }
	    stackPosition++;
	}

	stackPosition = 0;
	for (ArrayList<CardState> stack : tableauStacks) {
	    int cardPosition = 0;
	    for (CardState cardObject : stack) {
		// Hidden tableau cards use the back view; the front view for the same id stays detached.
		View cardView = cardObject.isVisible() ?
			frontCardViews.get(cardObject.getCardId()) :
			backCardViews.get(cardObject.getCardId());
		View gameLayout = getView();
		if (gameLayout != null) {
		    gameLayout = gameLayout.findViewById(R.id.game_layout);
		    if (gameLayout != null) {
			((ViewGroup) gameLayout).addView(cardView);
		    }
		}

		ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;

		int[] tableauPoolLocation = new int[2];
		View view = getView();
		if (view != null) {
		    view = view.findViewById(bottomStackIds[stackPosition]);
		    if (view != null) {
			view.getLocationInWindow(tableauPoolLocation);
		    }
		}
		// Tableau cards fan down by half a card width each; with cardWidth 142 the fourth card is
		// 3 * 71 = 213 px below the placeholder.
		marginLayoutParams.topMargin = tableauPoolLocation[1] + (int)(cardPosition++ * cardWidth * .5f);
		marginLayoutParams.leftMargin = tableauPoolLocation[0];
		cardView.setLayoutParams(marginLayoutParams);
	    }
	    stackPosition++;
	}

	View view = getView();
	if (view != null) {
	    view = view.findViewById(R.id.solitaire_debug_info);
	    if (view != null) {
		view.setVisibility(View.GONE);
	    }
	}
    }

    /**
     * Runs two separate end checks: all tableau cards face up, which freezes the solve time and
     * offers the finish button, and all tableaus empty, which ends the game.
     */
    public final void checkWin() {

	// once every tableau card is face up, record the solving time and
	// replace the restart button with the finish layout
	boolean allVisible = true;
	outer:
	for (final ArrayList<CardState> stack : tableauStacks) {
	    for (final CardState cardState : stack) {
		if (!cardState.isVisible()) {
		    // found hidden card. shortcircuit this loop
		    allVisible = false;
		    break outer;
		}
	    }
	}
	if (allVisible) {
	    // The zero check keeps the first solve time; later calls with the board still face up do
	    // not move it.
	    if (solveTime == 0) {
		solveTime = playTime + System.currentTimeMillis() - startTime;
	    }
	    View view = getView();
	    if (view != null) {
		view = view.findViewById(R.id.games_restart);
		// The restart-to-finish swap happens only while restart is visible, so it runs once and
		// never in locked mode, where restart is hidden.
		if (view != null && view.getVisibility() == View.VISIBLE) {
		    View restartView = getView();
		    if (restartView != null) {
			restartView = restartView.findViewById(R.id.games_restart);
			if (restartView != null) {
			    restartView.setVisibility(View.GONE);
			}
		    }
		    View restartButtonView = getView();
		    if (restartButtonView != null) {
			restartButtonView = restartButtonView.findViewById(R.id.games_finish_layout);
			if (restartButtonView != null) {
			    restartButtonView.setVisibility(View.VISIBLE);
			}
		    }
		}
	    }
	}

	// Empty tableaus also pass the face-up check above, so by this point the solve time has been
	// recorded.
	boolean finish = true;
	for (ArrayList<CardState> stack : tableauStacks) {
	    if (!stack.isEmpty()) {
		finish = false;
		break;
	    }
	}
	if (finish) {
	    inProgress = false;
	    System.currentTimeMillis();
	    showPopup();
	    trackScreen();
	}
    }

    /**
     * A popup already open is rebuilt so its buttons match the current daily allowance; then
     * restart or lock is shown, never both.
     */
    public final void updateRestartVisibility() {
	View view = getView();
	if (view != null) {
	    view = view.findViewById(R.id.solitaire_pop_up_background);
	    if (view != null && view.getVisibility() == View.VISIBLE) {
		showPopup();
	    }
	}
	if (ReaderHelpers.canPlayDailyGame(getContext(), 7)) {
	    View view2 = getView();
	    if (view2 != null) {
		view2 = view2.findViewById(R.id.games_restart);
		if (view2 != null) {
		    view2.setVisibility(View.VISIBLE);
		}
	    }
	    view2 = getView();
	    if (view2 != null) {
		view2 = view2.findViewById(R.id.games_lock);
		if (view2 != null) {
		    view2.setVisibility(View.GONE);
		}
	    }
	} else {
	    View view2 = getView();
	    if (view2 != null) {
		view2 = view2.findViewById(R.id.games_restart);
		if (view2 != null) {
		    view2.setVisibility(View.GONE);
		}
	    }
	    view2 = getView();
	    if (view2 != null) {
		view2 = view2.findViewById(R.id.games_lock);
		if (view2 != null) {
		    view2.setVisibility(View.VISIBLE);
		}
	    }
	}
    }

    /**
     * The hit box covers the pool plus the height the draw pile rises above it, using the same 2%
     * per card as layoutCards; with 24 cards and cardWidth 142 the top moves up (int)(24 * 142 *
     * 0.02) = 68 px.
     */
    public final boolean isInRestartPool(View layout, float x, float y) {
	int[] restartViewLocation = new int[2];
	View view = layout.findViewById(R.id.restart_pool);
	if (view != null) {
	    view.getLocationInWindow(restartViewLocation);
	}

	int left = restartViewLocation[0];
	int right = left + layout.findViewById(R.id.restart_pool).getWidth();
	// Coordinates are window positions, matching what layoutCards uses.
	int top = restartViewLocation[1] - (int)(drawStack.size() * cardWidth * .02f);
	int bottom = restartViewLocation[1] + layout.findViewById(R.id.restart_pool).getHeight();

	return x >= left &&
		x <= right &&
		y >= top &&
		y <= bottom;
    }

    public final void dealNewGame() {
	// increase the daily limit
	ReaderHelpers.incrementDailyGameCount(requireContext(), 7);
	View view = getView();
	if (view != null) {
	    view = view.findViewById(R.id.games_finish_layout);
	    if (view != null) {
		view.setVisibility(View.GONE);
	    }
	}

	// Resets all game and timing state before any card is dealt, so a save taken later describes
	// only the new game.
	inProgress = true;
	playTime = 0;
	solveTime = 0;
	startTime = System.currentTimeMillis();

	drawStack.clear();
	wasteStack.clear();
	for (ArrayList<CardState> stack : foundationStacks) {
	    stack.clear();
	}
	for (ArrayList<CardState> stack : tableauStacks) {
	    stack.clear();
	}

	// Starts from ids 0 to 51 in order; the loop condition writes each index into its own slot.
	int[] dealtCards = new int[cardCount];
	for (int position = 0; position < dealtCards.length; dealtCards[position] = position++);

	RandomSource r = RandomProvider.instance;

	// shuffle the deck
	for (int i = dealtCards.length - 1; i > 0; --i) {
	    // Fisher-Yates shuffle: slot i swaps with a random slot in 0..i, walking down to slot 1.
	    int c = dealtCards[i];
	    int r2 = r.nextInt(i + 1);
	    dealtCards[i] = dealtCards[r2];
	    dealtCards[r2] = c;
	}

	// deal cards
	int dealtCardPosition = 0;
	// Tableau k gets k + 1 cards with only its last one face up, using 1 + 2 + ... + 7 = 28 cards.
	int stackPosition = 0;
	for (ArrayList<CardState> stack : tableauStacks) {
	    for (int i = 0; i <= stackPosition; ++i) {
		stack.add(new CardState(dealtCards[dealtCardPosition++], i == stackPosition));
	    }
	    ++stackPosition;
	}

	// deal remaining cards into drawStack
	while (dealtCardPosition < dealtCards.length) {
	    // The remaining 52 - 28 = 24 cards go face down into the draw pile.
	    drawStack.add(new CardState(dealtCards[dealtCardPosition++], false));
	}


	updateRestartVisibility();
    }

    /**
     * Takes moved cards off their source stack: a tableau index of 0 or more removes the run
     * starting at the first id in cards, any negative value means a foundation top or the waste
     * top. The cards are expected to be in the order they lay in the source, first being the
     * deepest.
     */
    public final void removeCards(int startingStackId, ArrayList<Integer> cards) {
	if (cards.isEmpty()) {
	    // nothing really to remove
	    return;
	}

	if (startingStackId >= 0) {
	    // removing from tableau stack - find starting position
	    int index = 0;
	    // Search for the first moved card; index stays 0 if it is not found.
	    int size = tableauStacks.get(startingStackId).size();
	    for (int i = 0; i < size; ++i) {
		if (tableauStacks.get(startingStackId).get(i).getCardId() == cards.get(0)) {
		    index = i;
		    break;
		}
	    }

	    // Removes from the end down to index, so earlier indexes stay valid while removing.
	    for (int i = tableauStacks.get(startingStackId).size() - 1; i >= index; --i) {
		tableauStacks.get(startingStackId).remove(i);
	    }

	    // The card now on top of the tableau is turned face up, which is how hidden cards get
	    // revealed after a move.
	    if (tableauStacks.get(startingStackId).size() > 0) {
		CardState cardState = CollectionUtils.last(tableauStacks.get(startingStackId));
		cardState.setVisible(true);
	    }
	} else {
	    // the card may come from the top of a foundation stack; otherwise it
	    // comes from the waste stack
	    for (ArrayList<CardState> stack : foundationStacks) {
		// Only a foundation whose top card equals the last moved card loses a card; at most one
		// foundation is changed.
		if (stack.isEmpty()) {
		    continue;
		}
		if (CollectionUtils.last(stack).getCardId() != CollectionUtils.last(cards)) {
		    continue;
		}

		// remove card from stack and we are done
		stack.remove(stack.size() - 1);
		return;
	    }

	    // remove the top card of the waste stack
	    wasteStack.remove(wasteStack.size() - 1);
	}
    }

    /**
     * Gives a placeholder the card size; a null view or view without layout params is left
     * untouched.
     */
    public final void sizeView(View view) {
	ViewGroup.LayoutParams layoutParams = view != null ? view.getLayoutParams() : null;
	if (layoutParams != null) {
	    layoutParams.width = cardWidth;
	}
	if (layoutParams != null) {
	    layoutParams.height = (int) (cardWidth * 1.4f);
	}
	if (view != null) {
	    view.setLayoutParams(layoutParams);
	}
    }

    /**
     * Shows the popup layer and fills it: during play it asks to start a new game, after a win it
     * shows the time and either a restart or a subscribe button based on the daily allowance.
     */
    public final void showPopup() {
	View view = getView();
	if (view != null) {
	    view = view.findViewById(R.id.solitaire_pop_up_background);
	    if (view != null) {
		view.setVisibility(View.VISIBLE);
	    }
	}
	if (inProgress) {
	    View view2 = getView();
	    if (view2 != null) {
		TextView popupTitleView = view2.findViewById(R.id.solitaire_pop_up_title);
		if (popupTitleView != null) {
		    popupTitleView.setText(getString(R.string.games_solitaire_new_game_header));
		}
	    }
	    View view3 = getView();
	    if (view3 != null) {
		TextView popupInfoView = view3.findViewById(R.id.solitaire_pop_up_info);
		if (popupInfoView != null) {
		    popupInfoView.setText(getString(R.string.games_solitaire_new_game_text));
		}
	    }
	    View view4 = getView();
	    if (view4 != null) {
		TextView popupReturnView = view4.findViewById(R.id.solitaire_pop_up_return);
		if (popupReturnView != null) {
		    popupReturnView.setText(getString(R.string.games_solitaire_new_game_cancel));
		}
	    }
	    View view5 = getView();
	    if (view5 != null) {
		View popupGfxView = view5.findViewById(R.id.solitaire_pop_up_gfx);
		if (popupGfxView != null) {
		    popupGfxView.setVisibility(View.GONE);
		}
	    }
	    View view6 = getView();
	    if (view6 != null) {
		View popupSubscribeView = view6.findViewById(R.id.solitaire_pop_up_subscribe);
		if (popupSubscribeView != null) {
		    popupSubscribeView.setVisibility(View.GONE);
		}
	    }
	} else {
	    // solveTime is in milliseconds: 185000 gives 185 s, so 3 minutes and 5 seconds.
	    long secondCount = solveTime;
	    long seconds = secondCount / 1000;
	    long minutes = seconds / 60;
	    seconds %= 60;
	    // The title is picked by current time modulo the number of titles, so it varies between
	    // wins.
	    String title = getResources().getStringArray(R.array.crosswords_result_title)
		    [(int)(System.currentTimeMillis() % getResources().getStringArray(R.array.crosswords_result_title).length)];
	    String message;
	    // Only one of restart and subscribe is made visible in each branch.
	    if (ReaderHelpers.canPlayDailyGame(getContext(), 7)) {
		// user can restart game - display restart button
		View view2 = getView();
		if (view2 != null) {
		    view2 = view2.findViewById(R.id.solitaire_pop_up_restart);
		    if (view2 != null) {
			view2.setVisibility(View.VISIBLE);
		    }
		}
		View view3 = getView();
		if (view3 != null) {
		    view3 = view3.findViewById(R.id.solitaire_pop_up_subscribe);
		    if (view3 != null) {
			view3.setVisibility(View.GONE);
		    }
		}
		message = getString(R.string.games_solitaire_win_text, minutes, seconds);
	    } else {
		// user is on restricted mode. Show subscribe button
		View view2 = getView();
		if (view2 != null) {
		    view2 = view2.findViewById(R.id.solitaire_pop_up_restart);
		    if (view2 != null) {
			view2.setVisibility(View.GONE);
		    }
		}
		View view3 = getView();
		if (view3 != null) {
		    view3 = view3.findViewById(R.id.solitaire_pop_up_subscribe);
		    if (view3 != null) {
			view3.setVisibility(View.VISIBLE);
		    }
		}
		message = getString(R.string.games_solitaire_win_text_restricted, minutes, seconds);
	    }
	    View view4 = getView();
	    if (view4 != null) {
		TextView titleView = (TextView) view4.findViewById(R.id.solitaire_pop_up_title);
		if (titleView != null) {
		    titleView.setText(title);
		}
	    }
	    View view5 = getView();
	    if (view5 != null) {
		TextView infoView = (TextView) view5.findViewById(R.id.solitaire_pop_up_info);
		if (infoView != null) {
		    infoView.setText(Html.fromHtml(message));
		}
	    }
	    View view6 = getView();
	    if (view6 != null) {
		TextView returnView = (TextView) view6.findViewById(R.id.solitaire_pop_up_return);
		if (returnView != null) {
		    returnView.setText(getString(R.string.games_solitaire_new_game_quit));
		}
	    }
	    View view7 = getView();
	    if (view7 != null) {
		View gfxView = view7.findViewById(R.id.solitaire_pop_up_gfx);
		if (gfxView != null) {
		    gfxView.setVisibility(View.VISIBLE);
		}
	    }
	}
    }

    /**
     * Shows the string as a long snackbar over the snack bar layout; an empty string or missing
     * layout shows nothing.
     */
    public final void showSnackBar(int messageId) {
	View view = getView();
	if (view != null) {
	    view = view.findViewById(R.id.snack_bar_layout);
	}
	String message = getString(messageId);
	if (message.length() > 0 && view != null) {
	    CustomSnackbar.make(view, message, Snackbar.LENGTH_LONG).show();
	}
    }

    /**
     * Reports a page view named after what is on screen: the rules panel wins over the end popup,
     * and both fall back to the game view.
     */
    public final void trackScreen() {
	String currentView = "GameView";
	View view = getView();
	if (view != null) {
	    view = view.findViewById(R.id.solitaire_rules);
	    // The ending view needs the popup visible and the game over, since the popup also shows
	    // during play as the new-game prompt.
	    if (view != null && view.getVisibility() == View.VISIBLE) {
		currentView = "tutorial_complete";
	    } else {
		View view2 = getView();
		if (view2 != null) {
		    view2 = view2.findViewById(R.id.solitaire_pop_up_background);
		    if (view2 != null
			    && view2.getVisibility() == View.VISIBLE
			    && !inProgress) {
			currentView = "GameEndingView";
		    }
		}
	    }
	}
	getActivity();
	Bundle params = new Bundle();
	params.putString("gameLabel", "Entrainement");
	params.putString("gameType", "solitaire");
	AnalyticsTracker.trackPageView(params, currentView);
    }
}
