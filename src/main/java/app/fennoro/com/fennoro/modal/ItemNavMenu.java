/*
 * Holds one navigation menu entry: an int icon value and its title.
 */
package app.fennoro.com.fennoro.modal;

public class ItemNavMenu {
    public int menuIcon;
    public String title;

    public ItemNavMenu(int menuIcon, String title) {
        this.menuIcon = menuIcon;
        this.title = title;
    }

}
