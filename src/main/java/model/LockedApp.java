package model;

/**
 * One chat in the lock list ("lock_list", stored as JSON), known by the chat's name as WhatsApp
 * shows it. checked marks it for deletion in the list editor.
 */
public class LockedApp {
    private String name;
    private boolean locked;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
