/*
 * A single click listener class serves several reader controls and picks its behaviour from the
 * action code given at construction. Action 0 forwards a back press to the activity, and 1 opens
 * the summary dialog at the current read page. Action 2 toggles the toolbar and opens the bottom
 * sheet. Any other code renders the visible page or pages into one bitmap for printing. That path
 * replaces the view model's printBitmap, posts a PrintBitmapEvent and schedules a follow-up task
 * one second later.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evdarix.onereader.data.session.ReaderSession;

import java.util.Objects;
import java.util.Timer;

public final class ReaderClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and every other value
     * prints.
     */
    public final int action;
    public final ReaderFragment fragment;

    public ReaderClickListener(ReaderFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 2:
                // Stays null when the fragment has no bottom sheet, which lets both blocks below
                // run.
                Integer state = null;
                BottomSheetBehavior b = fragment.bottomSheetBehavior;
                if (b != null) {
                    state = b.getState();
                }
                // The toolbar is flipped unless the sheet is collapsed; when there is no sheet it
                // is flipped every time.
                if (state == null || state != BottomSheetBehavior.STATE_COLLAPSED) {
                    fragment.updateToolbarState(!fragment.toolbarHidden);
                }
                if (state == null || state != BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    b = fragment.bottomSheetBehavior;
                    if (b != null) {
                        boolean largeScreen = ScreenUtils.isLargeScreen(fragment.requireContext());
                        boolean loveMode = fragment.viewModel != null && fragment.viewModel.landscape;
                        // Half expanded on a large screen or outside landscape; fully expanded
                        // only for landscape on a smaller screen.
                        b.setState(largeScreen || !loveMode ? BottomSheetBehavior.STATE_HALF_EXPANDED : BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
                break;
            case 1:
                ReaderLogger logger = ReaderFragment.defaultConfig;
                FragmentManager fm = fragment.getParentFragmentManager();
                // Stays at page 0 when there is no view model or the read-page flow holds no value
                // yet.
                int position = 0;
                Integer page;
                if (fragment.viewModel != null && (page = (Integer) fragment.viewModel.readPageFlow.getValue()) != null) {
                    position = page;
                }
                SummaryFragment summary = new SummaryFragment();
                summary.currentPosition = position;
                summary.scrollReset = false;
                summary.show(fm, ClassRef.of(SummaryFragment.class).getSimpleName());
                break;
            case 0:
                ReaderLogger log = ReaderFragment.defaultConfig;
                androidx.activity.ComponentActivity backPressable = fragment.getActivity();
                if (backPressable != null) {
                    backPressable.onBackPressed();
                }
                break;
            default:
                ReaderViewModel vm = fragment.viewModel;
                if (vm != null) {
                    ReaderSession session = vm.session;
                    // The previous print bitmap is recycled before a new one replaces it, which
                    // frees its pixel memory.
                    if (vm.printBitmap != null) {
                        vm.printBitmap.recycle();
                    }

                    Bitmap toPrint1 = null;
                    Bitmap toPrint2 = null;
                    // the left page, or a right page alone, which then prints by itself as a left page alone does
                    PageState first = vm.leftPage != null ? vm.leftPage : vm.rightPage;
                    if (vm.rightPage != null && vm.leftPage != null) {
                        toPrint1 = ((PdfPageRenderer) session.getAssetsRepository$OneReader_release())
                                .renderPage(vm.rightPage.pageIndex, vm.rightPage.assetKey);
                    }

                    if (first != null) {
                        toPrint2 = ((PdfPageRenderer) session.getAssetsRepository$OneReader_release())
                                .renderPage(first.pageIndex, first.assetKey);
                        // If rendering returns null, nothing is drawn and no event is posted.
                        if (toPrint2 != null) {
                            Paint paint = new Paint();
                            paint.setColor(Color.WHITE);
                            if (toPrint1 != null) {
                                // both pages side by side, left page first
                                vm.printBitmap = Bitmap.createBitmap(
                                        toPrint2.getWidth() + toPrint1.getWidth(),
                                        Integer.max(toPrint2.getHeight(), toPrint1.getHeight()),
                                        Bitmap.Config.ARGB_8888
                                );
                                Canvas canvas = new Canvas(Objects.requireNonNull(vm.printBitmap));
                                // Example: a 600x800 left page and a 600x900 right page give a
                                // 1200x900 bitmap. The white rectangle fills only the left page's
                                // height, 800, across the full width.
                                canvas.drawRect(
                                        0, 0,
                                        toPrint2.getWidth() + toPrint1.getWidth(), toPrint2.getHeight(),
                                        paint
                                );
                                canvas.drawBitmap(toPrint2, 0.0f, 0.0f, null);
                                // The right page starts at the left page's width, so the two pages
                                // meet with no gap.
                                canvas.drawBitmap(toPrint1, toPrint2.getWidth(), 0.0f, null);
                            } else {
                                vm.printBitmap = Bitmap.createBitmap(
                                        toPrint2.getWidth(),
                                        toPrint2.getHeight(),
                                        Bitmap.Config.ARGB_8888
                                );
                                Canvas canvas = new Canvas(Objects.requireNonNull(vm.printBitmap));
                                canvas.drawRect(0, 0, toPrint2.getWidth(), toPrint2.getHeight(), paint);
                                canvas.drawBitmap(toPrint2, 0.0f, 0.0f, paint);
                            }
                            // The source bitmaps can be recycled here because their pixels have
                            // already been drawn into printBitmap.
                            toPrint2.recycle();
                            if (toPrint1 != null) {
                                toPrint1.recycle();
                            }
                            // The flag is true only when two pages were combined into one bitmap.
                            vm.eventFlow.post(new PrintBitmapEvent(Objects.requireNonNull(vm.printBitmap), toPrint1 != null));
                            // Runs a DispatchTask2 with code 8 on a Timer thread one second after
                            // the event is posted.
                            new Timer().schedule(new DispatchTask2(vm, 8), 1000);
                        }
                    }
                }
        }
    }
}
