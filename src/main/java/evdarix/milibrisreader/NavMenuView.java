package evdarix.milibrisreader;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/** The navigation menu's list: a tap on a row performs its item and marks it checked. */
public class NavMenuView {
    public final MenuHost menuHost;
    public final MenuPresenter menuPresenter;
    private SupportMenuItem checkedItem;

    public NavMenuView(MenuBuilder menu, MenuPresenter menuPresenter) {
        this.menuHost = new MenuHost(menu);
        this.menuPresenter = menuPresenter;
    }

    public void setCheckedItem(SupportMenuItem item) {
        if (checkedItem == item || !item.isCheckable()) {
            return;
        }
        if (checkedItem != null) {
            checkedItem.setChecked(false);
        }
        checkedItem = item;
        item.setChecked(true);
    }

    /** The menu the rows belong to. */
    public static final class MenuHost {
        public final MenuBuilder presenter;

        public MenuHost(MenuBuilder presenter) {
            this.presenter = presenter;
        }
    }
}
