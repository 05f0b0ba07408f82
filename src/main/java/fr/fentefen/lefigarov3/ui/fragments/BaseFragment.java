package fr.fentefen.lefigarov3.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens: reads its arguments when first created, and keeps and restores its
 * state across re-creation. Subclasses read the arguments in {@link #populateArguments}; by
 * default the arguments are what is kept, and restoring reads them again.
 */
public abstract class BaseFragment extends Fragment {

    /** Argument holding the article or show a screen opens. */
    public static final String ARG_ARTICLE = "article";

    /** True while the screen is started (between onStart and onStop). */
    public boolean mIsFragmentStarted;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (getArguments() != null) {
            populateArguments(getArguments());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsFragmentStarted = true;
    }

    @Override
    public void onStop() {
        mIsFragmentStarted = false;
        super.onStop();
    }

    /**
     * Inflates {@link #getLayoutId()} when the subclass names a layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutId() != 0 ? inflater.inflate(getLayoutId(), container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    /**
     * Layout of the screen, 0 when the subclass builds its view itself.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Reads the arguments the screen was created with.
     */
    protected abstract void populateArguments(Bundle arguments);

    /**
     * Reads back what {@link #saveState} kept.
     */
    protected void restoreState(Bundle savedInstanceState) {
        populateArguments(savedInstanceState);
    }

    /**
     * Keeps what the screen needs after re-creation: its arguments.
     */
    protected void saveState(Bundle outState) {
        if (getArguments() != null) {
            outState.putAll(getArguments());
        }
    }
}
