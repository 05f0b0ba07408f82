package evdarix.milibrisreader;

import androidx.appcompat.view.menu.MenuBuilder;

/** A toolbar's overflow menu presenter as its sub-menu callback reads it; no file gives one. */
public final class OverflowMenuPresenter {
    public MenuPresenterCallback callback;
    public MenuBuilder menu;
    public int openSubMenuId;
}
