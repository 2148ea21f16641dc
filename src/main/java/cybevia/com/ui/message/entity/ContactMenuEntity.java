package cybevia.com.ui.message.entity;

/**
 * An entry at the top of the contact list: its title and icon.
 */
public class ContactMenuEntity {
    private String menuTitle;
    private int menuIconRes;

    public ContactMenuEntity(String menuTitle, int menuIconRes) {
        this.menuTitle = menuTitle;
        this.menuIconRes = menuIconRes;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getMenuIconRes() {
        return menuIconRes;
    }
}
