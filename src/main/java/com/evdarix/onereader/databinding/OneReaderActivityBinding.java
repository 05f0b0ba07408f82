/*
 * Gives typed access to a view tree rooted at a ConstraintLayout with two required children, a
 * fragment container view and a frame layout. inflate builds the tree and passes it to bind, and
 * bind can also be called on an existing tree; it reports the first child that is absent.
 */
package com.evdarix.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.CueBundler;
import evdarix.milibrisreader.ViewUtils2;

public final class OneReaderActivityBinding {
    public final FragmentContainerView container;
    public final FrameLayout oneReaderContainer;
    private final ConstraintLayout rootView;

    private OneReaderActivityBinding(ConstraintLayout rootView, FragmentContainerView container, FrameLayout oneReaderContainer) {
        this.rootView = rootView;
        this.container = container;
        this.oneReaderContainer = oneReaderContainer;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static OneReaderActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the parent only supplies layout parameters, then adds the root
     * by hand on the next line. A parent is required when attachToParent is true.
     */
    public static OneReaderActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.one_reader_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OneReaderActivityBinding bind(View rootView) {
        // Tracks the ID being sought, so the report below names the first missing child.
        int id = R.id.container;
        FragmentContainerView container = (FragmentContainerView) ViewUtils2.findChildView(rootView, R.id.container);
        if (container != null) {
            id = R.id.oneReaderContainer;
            FrameLayout oneReaderContainer = (FrameLayout) ViewUtils2.findChildView(rootView, R.id.oneReaderContainer);
            if (oneReaderContainer != null) {
                // The root is cast only after both children are found, so a root of another class
                // passes the lookups and then raises ClassCastException here.
                return new OneReaderActivityBinding((ConstraintLayout) rootView, container, oneReaderContainer);
            }
        }
        CueBundler.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
