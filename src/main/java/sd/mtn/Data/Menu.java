/*
 * Pairs a menu's internal name with the name shown for it, both plain Strings that stay null until
 * set; the accessors add no checks.
 */
package sd.mtn.Data;

public class Menu {

    public Menu() {
    }

    String MenuName;
    String MenuDisplayName;

    public void setMenuName(String MenuName) {
        this.MenuName = MenuName;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuDisplayName(String MenuDisplayName) {
        this.MenuDisplayName = MenuDisplayName;
    }

    public String getMenuDisplayName() {
        return MenuDisplayName;
    }
}
