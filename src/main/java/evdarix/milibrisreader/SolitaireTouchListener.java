package evdarix.milibrisreader;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import fr.fenbelix.crosswords.data.model.solitaire.CardState;
import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;

/**
 * Plays the solitaire table by touch: a tap on the draw pile turns a card (or turns the waste
 * back), and a drag moves the touched card, with the cards above it, onto a foundation or a
 * tableau column when the rules allow it; otherwise the cards go back where they were.
 */
public final class SolitaireTouchListener implements View.OnTouchListener {
    public final SolitaireFragment fragment;
    public final View layout;
    private final ArrayList<Integer> chosenCards = new ArrayList<>();
    private final ArrayList<int[]> initialPositions = new ArrayList<>();
    private final float[] pressPoint = new float[2];
    private boolean poolPressed;
    private int sourceColumn = -1;

    public SolitaireTouchListener(SolitaireFragment fragment, View layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    /** Rank 0 (ace) to 12 (king). */
    private static int rank(int cardId) {
        return cardId / 4;
    }

    /** Suits 0 and 3 are dark, 1 and 2 red. */
    private static boolean isRed(int cardId) {
        int suit = cardId % 4;
        return suit == 1 || suit == 2;
    }

    private View cardView(int cardId) {
        return fragment.frontCardViews.get(cardId);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                press(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < chosenCards.size(); i++) {
                    View card = cardView(chosenCards.get(i));
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
                    params.leftMargin = initialPositions.get(i)[0] + (int) (x - pressPoint[0]);
                    params.topMargin = initialPositions.get(i)[1] + (int) (y - pressPoint[1]);
                    card.setLayoutParams(params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (poolPressed) {
                    if (fragment.isInRestartPool(layout, x, y)) {
                        drawCard();
                    }
                } else if (!chosenCards.isEmpty()) {
                    drop(x, y);
                }
                poolPressed = false;
                chosenCards.clear();
                initialPositions.clear();
                sourceColumn = -1;
                break;
            default:
                break;
        }
        return true;
    }

    private void press(float x, float y) {
        chosenCards.clear();
        initialPositions.clear();
        sourceColumn = -1;
        poolPressed = fragment.isInRestartPool(layout, x, y);
        if (poolPressed) {
            return;
        }
        ArrayList<CardState> waste = fragment.wasteStack;
        if (!waste.isEmpty()) {
            int top = CollectionUtils.last(waste).getCardId();
            if (SolitaireFragment.isPointInView(cardView(top), x, y, false)) {
                chosenCards.add(top);
            }
        }
        if (chosenCards.isEmpty()) {
            for (ArrayList<CardState> stack : fragment.foundationStacks) {
                if (!stack.isEmpty()) {
                    int top = CollectionUtils.last(stack).getCardId();
                    if (SolitaireFragment.isPointInView(cardView(top), x, y, false)) {
                        chosenCards.add(top);
                        break;
                    }
                }
            }
        }
        for (int column = 0; chosenCards.isEmpty() && column < fragment.tableauStacks.size(); column++) {
            ArrayList<CardState> stack = fragment.tableauStacks.get(column);
            // The uppermost face-up card under the finger is taken with every card above it.
            for (int i = stack.size() - 1; i >= 0; i--) {
                CardState card = stack.get(i);
                if (card.isVisible() && SolitaireFragment.isPointInView(cardView(card.getCardId()), x, y, false)) {
                    for (int j = i; j < stack.size(); j++) {
                        chosenCards.add(stack.get(j).getCardId());
                    }
                    sourceColumn = column;
                    break;
                }
            }
        }
        if (!chosenCards.isEmpty()) {
            ViewGroup table = layout.findViewById(R.id.game_layout);
            // Re-added so the dragged cards draw above the others.
            for (int cardId : chosenCards) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardView(cardId).getLayoutParams();
                int[] position = {params.leftMargin, params.topMargin};
                initialPositions.add(position);
                table.removeView(cardView(cardId));
            }
            for (int cardId : chosenCards) {
                table.addView(cardView(cardId));
            }
            pressPoint[0] = x;
            pressPoint[1] = y;
        }
    }

    /** Turns the top card of the draw pile onto the waste, or the whole waste back face down. */
    private void drawCard() {
        ArrayList<CardState> pile = fragment.drawStack;
        ArrayList<CardState> waste = fragment.wasteStack;
        if (!pile.isEmpty()) {
            waste.add(new CardState(CollectionUtils.last(pile).getCardId(), true));
            pile.remove(pile.size() - 1);
        } else if (!waste.isEmpty()) {
            for (int i = waste.size() - 1; i >= 0; i--) {
                pile.add(new CardState(waste.get(i).getCardId(), false));
            }
            waste.clear();
        } else {
            return;
        }
        fragment.layoutCards();
    }

    private void drop(float x, float y) {
        boolean moved = false;
        boolean handled = false;
        int first = chosenCards.get(0);
        for (int i = 0; i < SolitaireFragment.topStackIds.length && !handled; i++) {
            if (!SolitaireFragment.isPointInView(layout.findViewById(SolitaireFragment.topStackIds[i]), x, y, true)) {
                continue;
            }
            handled = true;
            if (chosenCards.size() != 1) {
                break;
            }
            ArrayList<CardState> stack = fragment.foundationStacks.get(i);
            if (stack.isEmpty()) {
                if (rank(first) == 0) {
                    fragment.removeCards(sourceColumn, chosenCards);
                    stack.add(new CardState(first, true));
                    moved = true;
                } else {
                    fragment.showSnackBar(R.string.games_solitaire_error_ace_first);
                }
            } else {
                int top = CollectionUtils.last(stack).getCardId();
                if (top % 4 == first % 4 && rank(top) + 1 == rank(first)) {
                    fragment.removeCards(sourceColumn, chosenCards);
                    stack.add(new CardState(first, true));
                    moved = true;
                }
            }
        }
        for (int i = 0; i < fragment.tableauStacks.size() && !handled; i++) {
            ArrayList<CardState> stack = fragment.tableauStacks.get(i);
            if (i == sourceColumn || !stack.isEmpty()
                    || !SolitaireFragment.isPointInView(layout.findViewById(SolitaireFragment.bottomStackIds[i]), x, y, true)) {
                continue;
            }
            handled = true;
            if (rank(first) == SolitaireFragment.rankCount) {
                moveToColumn(stack);
                moved = true;
            } else {
                fragment.showSnackBar(R.string.games_solitaire_error_start_king);
            }
        }
        for (int i = 0; i < fragment.tableauStacks.size() && !handled; i++) {
            ArrayList<CardState> stack = fragment.tableauStacks.get(i);
            if (i == sourceColumn || stack.isEmpty()) {
                continue;
            }
            int top = CollectionUtils.last(stack).getCardId();
            if (!SolitaireFragment.isPointInView(cardView(top), x, y, true)) {
                continue;
            }
            handled = true;
            if (rank(top) == rank(first) + 1 && isRed(top) != isRed(first)) {
                moveToColumn(stack);
                moved = true;
            } else {
                fragment.showSnackBar(R.string.games_solitaire_error_order);
            }
        }
        if (moved) {
            fragment.layoutCards();
            fragment.checkWin();
            return;
        }
        for (int i = 0; i < chosenCards.size(); i++) {
            View card = cardView(chosenCards.get(i));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
            params.leftMargin = initialPositions.get(i)[0];
            params.topMargin = initialPositions.get(i)[1];
            card.setLayoutParams(params);
        }
    }

    private void moveToColumn(ArrayList<CardState> stack) {
        for (int cardId : chosenCards) {
            stack.add(new CardState(cardId, true));
        }
        fragment.removeCards(sourceColumn, chosenCards);
    }
}
